// Stand-in for the utility framework's image downloader base: copies an image source into a stream.
package com.dranevex.utilframe.bitmap.download;

import android.content.Context;

import com.dranevex.utilframe.BitmapUtils;

import java.io.OutputStream;

public abstract class Downloader {

	private Context context;

	/** Returns the expiry time in epoch milliseconds, or -1 on failure or cancellation. */
	public abstract long downloadToStream(String uri, OutputStream outputStream, BitmapUtils.BitmapLoadTask<?> task);

	public abstract long downloadToStream(String uri, OutputStream outputStream, BitmapUtils.BitmapLoaderTask task);

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	/** Thirty days. */
	public long getDefaultExpiry() {
		return 30L * 24 * 60 * 60 * 1000;
	}

	public int getDefaultConnectTimeout() {
		return 15000;
	}

	public int getDefaultReadTimeout() {
		return 15000;
	}
}
