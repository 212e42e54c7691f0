package com.dranevex.utilframe.http.client.multipart.content;

import com.dranevex.utilframe.http.client.multipart.MultipartEntity;

import java.io.IOException;
import java.io.OutputStream;

/**
 * An interface for a typed data containers.
 */
public interface ContentBody extends ContentDescriptor {
    
    /**
     * Receives the owning entity's callback info; the parameter type is nested in MultipartEntity,
     * so this interface depends on that class.
     */
    public void setCallBackInfo(MultipartEntity.CallBackInfo callBackInfo);

    /**
     * Writes this ContentBody to an OutputStream.
     * 
     * @param out The OutputStream to receive this entity's bytes.
     * 
     */
    void writeTo(OutputStream out) throws IOException;
    
    /**
     * Returns the filename parameter of the Content-Disposition header.
     * May return null if the filename has not been specified.
     */
    String getFilename();

}
