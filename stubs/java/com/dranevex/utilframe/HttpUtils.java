// Stand-in for the utility framework's HTTP client: sends on a worker thread, answers on the main thread.
package com.dranevex.utilframe;

import android.os.Handler;
import android.os.Looper;

import com.dranevex.utilframe.exception.HttpException;
import com.dranevex.utilframe.http.RequestParams;
import com.dranevex.utilframe.http.ResponseInfo;
import com.dranevex.utilframe.http.callback.RequestCallBack;
import com.dranevex.utilframe.http.client.HttpRequest.HttpMethod;
import com.dranevex.utilframe.util.IOUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

	private static final Handler HANDLER = new Handler(Looper.getMainLooper());

	/** The body comes back as a String, decoded with the response's charset (UTF-8 if none). */
	public <T> void send(final HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<T> callBack) {
		HANDLER.post(new Runnable() {
			@Override
			public void run() {
				callBack.onStart();
			}
		});
		new Thread() {
			@Override
			public void run() {
				try {
					String form = params == null ? "" : params.toFormString();
					boolean post = method == HttpMethod.POST;
					HttpURLConnection conn = (HttpURLConnection) new URL(post || form.isEmpty() ? url
							: url + (url.contains("?") ? "&" : "?") + form).openConnection();
					conn.setConnectTimeout(15000);
					conn.setReadTimeout(15000);
					conn.setRequestMethod(method.name());
					if (post) {
						conn.setDoOutput(true);
						conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
						OutputStream out = conn.getOutputStream();
						out.write(form.getBytes("UTF-8"));
						out.close();
					}
					final int code = conn.getResponseCode();
					InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					byte[] buffer = new byte[4096];
					int len;
					while (in != null && (len = in.read(buffer)) != -1) {
						body.write(buffer, 0, len);
					}
					IOUtils.closeQuietly(in);
					String type = conn.getContentType();
					int at = type == null ? -1 : type.indexOf("charset=");
					final String text = body.toString(at < 0 ? "UTF-8" : type.substring(at + 8).trim());
					HANDLER.post(new Runnable() {
						@SuppressWarnings("unchecked")
						@Override
						public void run() {
							if (code >= 200 && code < 300) {
								callBack.onSuccess(new ResponseInfo<T>((T) text));
							} else {
								callBack.onFailure(new HttpException("HTTP " + code, null), text);
							}
						}
					});
				} catch (final Exception e) {
					HANDLER.post(new Runnable() {
						@Override
						public void run() {
							callBack.onFailure(new HttpException(e.getMessage(), e), e.getMessage());
						}
					});
				}
			}
		}.start();
	}
}
