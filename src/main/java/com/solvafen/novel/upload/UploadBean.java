/*
 * Pairs a file to upload with the key it will be stored under. Plain getters and setters expose
 * both, and both can be replaced while the upload runs.
 */
package com.solvafen.novel.upload;

import java.io.File;

public class UploadBean {

    private File file;
    private String key;

    public File getFile() {
        return file;
    }

    public String getKey() {
        return key;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
