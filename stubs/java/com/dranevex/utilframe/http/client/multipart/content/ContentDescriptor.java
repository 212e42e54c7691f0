// Stand-in for the utility framework's multipart content descriptor (ContentBody's super-interface).
package com.dranevex.utilframe.http.client.multipart.content;

public interface ContentDescriptor {
}
