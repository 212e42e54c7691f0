package com.dranevex.utilframe.http.client.multipart;

/**
 * The multipart encoding mode for HTTP requests. This enum is used to configure
 * the
 * {@link com.dranevex.utilframe.http.client.multipart.MultipartEntity} object type. 
 */
public enum HttpMultipartMode {

    STRICT,

    BROWSER_COMPATIBLE
}
