// Stand-in for the lending platform's API server: serves SysConfig.APIhost's paths under /home on 127.0.0.1.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import org.json.JSONObject;

public class StubServer implements HttpHandler {

	private final HttpServer http;
	private final Bank bank;

	private StubServer(int port) throws Exception {
		File data = new File(System.getProperty("stubserver.data", "stubs/server/data.json"));
		bank = new Bank(new JSONObject(new String(Files.readAllBytes(data.toPath()), "UTF-8")));
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this);
		http.start();
	}

	/** Starts a server on the port (0 picks a free one); APIhost is then http://127.0.0.1:port()/home. */
	public static StubServer start(int port) throws Exception {
		return new StubServer(port);
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	/** The last SMS or voice code sent to the phone, null if none. */
	public String lastCode(String phone) {
		synchronized (bank) {
			return bank.sent.get(phone);
		}
	}

	/** Whether the payment endpoints complete payments (unpaid by default). */
	public void setPaid(boolean paid) {
		synchronized (bank) {
			bank.paid = paid;
		}
	}

	public static void main(String[] args) throws Exception {
		StubServer s = start(Integer.parseInt(args[0]));
		System.out.println("stub server: APIhost=http://127.0.0.1:" + s.port() + "/home");
	}

	@Override
	public void handle(HttpExchange ex) {
		try {
			String path = ex.getRequestURI().getRawPath();
			String query = ex.getRequestURI().getRawQuery();
			// some calls append "&page=..." to a path without "?"
			int amp = path.indexOf('&');
			if (amp >= 0) {
				query = path.substring(amp + 1) + (query == null ? "" : "&" + query);
				path = path.substring(0, amp);
			}
			path = path.startsWith("/home/") ? path.substring(6) : path;
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			String cs = type != null && type.toLowerCase().contains("charset=")
					? type.substring(type.toLowerCase().indexOf("charset=") + 8).trim() : "UTF-8";
			Map<String, String> q = new HashMap<String, String>();
			parse(query, cs, q);
			parse(new String(read(ex.getRequestBody()), "ISO-8859-1"), cs, q);
			String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/home";
			if (path.startsWith("img/")) {
				send(ex, "image/png", image(path.hashCode()));
				return;
			}
			String out;
			synchronized (bank) {
				out = bank.call(path, q, base);
			}
			if (path.equals("sumapay/pay")) {
				send(ex, "text/plain; charset=GBK", out.getBytes("GBK"));
			} else {
				send(ex, path.equals("jdpay/pay") ? "text/html; charset=UTF-8" : "application/json; charset=UTF-8",
						out.getBytes("UTF-8"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				send(ex, "text/plain", ("" + e).getBytes("UTF-8"));
			} catch (Exception ignored) {
			}
		}
	}

	private static void parse(String s, String cs, Map<String, String> q) throws Exception {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String kv : s.split("&")) {
			int e = kv.indexOf('=');
			if (e > 0) {
				q.put(decode(kv.substring(0, e), cs), decode(kv.substring(e + 1), cs));
			}
		}
	}

	private static String decode(String s, String cs) throws Exception {
		try {
			return URLDecoder.decode(new String(s.getBytes("ISO-8859-1"), "UTF-8"), cs);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	private static byte[] read(InputStream in) throws Exception {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			b.write(buf, 0, n);
		}
		return b.toByteArray();
	}

	private static void send(HttpExchange ex, String type, byte[] body) throws Exception {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, body.length);
		OutputStream os = ex.getResponseBody();
		os.write(body);
		os.close();
	}

	/** A plain two-colour picture standing for the named image. */
	private static byte[] image(int seed) throws Exception {
		BufferedImage img = new BufferedImage(480, 270, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < 270; y++) {
			for (int x = 0; x < 480; x++) {
				img.setRGB(x, y, y < 200 ? seed & 0x7f7f7f | 0x404040 : 0xffffff);
			}
		}
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		ImageIO.write(img, "png", b);
		return b.toByteArray();
	}
}
