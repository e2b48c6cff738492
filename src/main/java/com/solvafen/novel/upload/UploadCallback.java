/*
 * Receives the list of upload entries and a success flag when uploading finishes.
 */
package com.solvafen.novel.upload;

import java.util.List;

public interface UploadCallback {

    void onUploadFinished(List<UploadBean> urls, boolean success);
}
