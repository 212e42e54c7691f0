/*
 * Callbacks reporting that a cache operation finished: clearing, closing, flushing, or disk and
 * memory initialisation, plus clear overloads taking a String config.
 */
package com.dranevex.utilframe.bitmap;

public interface BitmapCacheListener {
	void onClearCacheFinished();

	void onCloseCacheFinished();

	void onClearDiskCacheFinished();

	void onClearMemoryCacheFinished();

	void onInitDiskFinished();

	void onInitMemoryCacheFinished();

	void onFlushCacheFinished();

	void onClearCacheFinished(String config);

	void onClearDiskCacheFinished(String config);

	void onClearMemoryCacheFinished(String config);

}
