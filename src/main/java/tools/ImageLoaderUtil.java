/*
 * Loads a URL into an ImageView through a single Volley ImageLoader built on the app's shared
 * request queue the first time loadImage is called. Decoded bitmaps are kept in an in-memory LRU
 * cache keyed by Volley's cache key.
 */
package tools;

import android.graphics.Bitmap;
import android.util.LruCache;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;

import constant.APP;

/** Loads images from URLs into ImageViews through Volley, with a small memory cache. */
public class ImageLoaderUtil {

	private static ImageLoader imageLoader;

	public static void loadImage(String url, ImageView imageView) {
		if (imageLoader == null) {
			// LruCache counts entries by default, so this keeps at most 20 bitmaps.
			final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(20);
			imageLoader = new ImageLoader(APP.Instance.mVollyQueue, new ImageLoader.ImageCache() {
				@Override
				public Bitmap getBitmap(String key) {
					return cache.get(key);
				}

				@Override
				public void putBitmap(String key, Bitmap bitmap) {
					cache.put(key, bitmap);
				}
			});
		}
		// Zero resource ids leave the view unchanged while loading and on error.
		imageLoader.get(url, ImageLoader.getImageListener(imageView, 0, 0));
	}
}
