/*
 * Holds a download's target file with its total and downloaded byte counts, which callers set as
 * the transfer proceeds and read back as bytes or a percentage.
 */
package com.hjq.http.model;

import java.io.File;

public final class DownloadInfo {

    /** 文件保存路径 */
    private File file;

    /** 文件总大小 */
    private long totalLength;

    /** 已下载的大小 */
    private long downloadLength;

    public DownloadInfo(File file) {
        this.file = file;
    }

    /**
     * 获取已下载的进度，单位字节
     */
    public long getDownloadLength() {
        return downloadLength;
    }

    /**
     * 获取当前下载进度百分比（0-100）
     */
    public int getDownloadProgress() {
        // Example: 512 of 2048 bytes gives 0.25 * 100 = 25, and the cast truncates, so 1999 of
        // 2000 shows 99; zero of zero gives NaN, which casts to 0.
        return (int) ((((double) getDownloadLength()) / ((double) getTotalLength())) * 100);
    }

    /**
     * 获取文件
     */
    public File getFile() {
        return file;
    }

    /**
     * 文件总大小，单位字节
     */
    public long getTotalLength() {
        // A negative total falls back to the downloaded count, so the percentage then reads 100.
        return totalLength < 0 ? downloadLength : totalLength;
    }

    /**
     * 设置文件总大小
     */
    public void setTotalLength(long totalSize) {
        this.totalLength = totalSize;
    }

    /**
     * 设置文件已下载大小
     */
    public void setDownloadLength(long downloadedSize) {
        this.downloadLength = downloadedSize;
    }
}
