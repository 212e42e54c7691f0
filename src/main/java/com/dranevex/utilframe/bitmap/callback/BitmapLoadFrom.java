/*
 * Names where a loaded bitmap came from: memory cache, disk cache or URI.
 */
package com.dranevex.utilframe.bitmap.callback;

public enum BitmapLoadFrom {
	MEMORY_CACHE, DISK_CACHE, URI;
}
