/*
 * Copies a bitmap source into the caller's stream and returns when the cached copy should expire,
 * or -1 on cancellation or any error. The uri prefix picks the source: a leading "/" reads a local
 * file, "assets/" reads an app asset, and anything else is opened as a URL with the configured
 * timeouts. Both overloads run the same copy loop, reporting progress to the task after each chunk
 * and re-checking cancellation. The BitmapLoadTask overload also stops as soon as its task has no
 * target container.
 */
package com.dranevex.utilframe.bitmap.download;

import com.dranevex.utilframe.BitmapUtils;
import com.dranevex.utilframe.util.IOUtils;
import com.dranevex.utilframe.util.LogUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class DefaultDownloader extends Downloader {

	@Override
	public long downloadToStream(String uri, OutputStream outputStream,
			BitmapUtils.BitmapLoadTask<?> task) {
		// Checked before any I/O, so a cancelled task or one whose target is gone opens nothing.
		if (task == null || task.isCancelled()
				|| task.getTargetContainer() == null) {
			return -1;
		}
		long expires = -1;
		BufferedInputStream bis = null;
		try {
			long fileLen = 0;
			if (uri.startsWith("/")) {
				FileInputStream fileInputStream = new FileInputStream(uri);
				fileLen = fileInputStream.available();
				bis = new BufferedInputStream(fileInputStream);
				// Local files expire one default interval after now.
				expires = System.currentTimeMillis() + getDefaultExpiry();
			} else if (uri.startsWith("assets/")) {
				// Skipping the 7 characters of "assets/" turns "assets/img/a.png" into
				// "img/a.png".
				InputStream fileInputStream = getContext().getAssets().open(
						uri.substring(7, uri.length()));
				fileLen = fileInputStream.available();
				bis = new BufferedInputStream(fileInputStream);
				// Long.MAX_VALUE marks assets as never expiring.
				expires = Long.MAX_VALUE;
			} else {
				URL url = new URL(uri);
				URLConnection urlConnection = url.openConnection();
				urlConnection.setConnectTimeout(getDefaultConnectTimeout());
				urlConnection.setReadTimeout(getDefaultReadTimeout());
				bis = new BufferedInputStream(urlConnection.getInputStream());
				expires = urlConnection.getExpiration();
				// getExpiration returns 0 when the response carries no expiry, which is below now,
				// so the default interval applies; an expiry already in the past is handled the
				// same way.
				expires = expires < System.currentTimeMillis() ? System
						.currentTimeMillis() + getDefaultExpiry() : expires;
				// getContentLength gives -1 when the length is unknown, and that value is passed
				// on to updateProgress as the total.
				fileLen = urlConnection.getContentLength();
			}

			if (!task.isCancelled() && task.getTargetContainer() != null) {
				byte[] buffer = new byte[4096];
				long caching = 0;
				int len = 0;
				BufferedOutputStream out = new BufferedOutputStream(
						outputStream);
				// Copies in 4096-byte chunks; a cancel seen after any chunk returns -1 at once and
				// skips the final flush.
				while ((len = bis.read(buffer)) != -1) {
					out.write(buffer, 0, len);
					caching += len;
					if (task.isCancelled() || task.getTargetContainer() == null) {
						return -1;
					}
					task.updateProgress(fileLen, caching);
				}
				// Pushes the buffered bytes into outputStream; the caller's stream is not closed
				// here.
				out.flush();
			} else {
				return -1;
			}
		} catch (Throwable e) {
			LogUtils.e(e.getMessage(), e);
			return -1;
		} finally {
			// Only the input side is closed; the output stream stays the caller's to close.
			IOUtils.closeQuietly(bis);
		}
		return expires;
	}

	@Override
	public long downloadToStream(String uri, OutputStream outputStream,
			BitmapUtils.BitmapLoaderTask task) {
		// Unlike the overload above, only cancellation is checked, both here and in the copy loop.
		if (task == null || task.isCancelled()) {
			return -1;
		}
		long expires = -1;
		BufferedInputStream bis = null;
		try {
			long fileLen = 0;
			if (uri.startsWith("/")) {
				FileInputStream fileInputStream = new FileInputStream(uri);
				fileLen = fileInputStream.available();
				bis = new BufferedInputStream(fileInputStream);
				expires = System.currentTimeMillis() + getDefaultExpiry();
			} else if (uri.startsWith("assets/")) {
				InputStream fileInputStream = getContext().getAssets().open(
						uri.substring(7, uri.length()));
				fileLen = fileInputStream.available();
				bis = new BufferedInputStream(fileInputStream);
				expires = Long.MAX_VALUE;
			} else {
				URL url = new URL(uri);
				URLConnection urlConnection = url.openConnection();
				urlConnection.setConnectTimeout(getDefaultConnectTimeout());
				urlConnection.setReadTimeout(getDefaultReadTimeout());
				bis = new BufferedInputStream(urlConnection.getInputStream());
				// A missing or past expiry falls back to now plus the default interval, as in the
				// overload above.
				expires = urlConnection.getExpiration();
				expires = expires < System.currentTimeMillis() ? System
						.currentTimeMillis() + getDefaultExpiry() : expires;
				fileLen = urlConnection.getContentLength();
			}

			if (task.isCancelled()) {
				return -1;
			} else {
				byte[] buffer = new byte[4096];
				long caching = 0;
				int len = 0;
				BufferedOutputStream out = new BufferedOutputStream(
						outputStream);
				while ((len = bis.read(buffer)) != -1) {
					out.write(buffer, 0, len);
					caching += len;
					if (task.isCancelled()) {
						return -1;
					}
					task.updateProgress(fileLen, caching);
				}
				out.flush();
			}
		} catch (Throwable e) {
			LogUtils.e(e.getMessage(), e);
			return -1;
		} finally {
			IOUtils.closeQuietly(bis);
		}
		return expires;
	}

}
