/*
 * Receives upload progress as a percentage.
 */
package com.zensaza.app.tools.upload;

public interface ImageUploadCallback {

    void onProgressUpdate(int percentage);

}
