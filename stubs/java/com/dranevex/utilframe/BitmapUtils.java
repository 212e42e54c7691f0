// Stand-in for the utility framework's bitmap loader: downloads an image through a Downloader and shows it.
package com.dranevex.utilframe;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.dranevex.utilframe.bitmap.download.DefaultDownloader;
import com.dranevex.utilframe.bitmap.download.Downloader;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;

public class BitmapUtils {

	private static final Handler HANDLER = new Handler(Looper.getMainLooper());

	private final Downloader downloader = new DefaultDownloader();

	public BitmapUtils(Context context) {
		downloader.setContext(context.getApplicationContext());
	}

	/** Loads uri (a file path, "assets/..." or a URL) on a worker thread into container. */
	public void display(ImageView container, String uri) {
		new Thread(new BitmapLoadTask<ImageView>(container, uri)).start();
	}

	/** Loads uri on the calling thread, which must not be the main one; null on failure. */
	public Bitmap loadBitmap(String uri) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		return decode(downloader.downloadToStream(uri, out, new BitmapLoaderTask()), out);
	}

	private static Bitmap decode(long expires, ByteArrayOutputStream out) {
		return expires < 0 ? null : BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size());
	}

	/** A load without a target view; only cancellation stops it. */
	public static class BitmapLoaderTask {
		private volatile boolean cancelled;

		public void cancel() {
			cancelled = true;
		}

		public boolean isCancelled() {
			return cancelled;
		}

		public void updateProgress(long total, long current) {
		}
	}

	/** A load into a view, dropped once the view is gone. */
	public class BitmapLoadTask<T extends View> extends BitmapLoaderTask implements Runnable {
		private final WeakReference<T> container;
		private final String uri;

		BitmapLoadTask(T container, String uri) {
			this.container = new WeakReference<T>(container);
			this.uri = uri;
		}

		public T getTargetContainer() {
			return container.get();
		}

		@Override
		public void run() {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			final Bitmap bitmap = decode(downloader.downloadToStream(uri, out, this), out);
			if (bitmap != null) {
				HANDLER.post(new Runnable() {
					@Override
					public void run() {
						T view = getTargetContainer();
						if (view instanceof ImageView) {
							((ImageView) view).setImageBitmap(bitmap);
						}
					}
				});
			}
		}
	}
}
