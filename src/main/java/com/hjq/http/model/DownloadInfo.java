package com.hjq.http.model;

import java.io.File;

public final class DownloadInfo {

    /** 文件保存路径 */
    private File OooO00o;

    /** 文件总大小 */
    private long OooO0O0;

    /** 已下载的大小 */
    private long OooO0OO;

    /**
     * 获取已下载的进度，单位字节
     */
    public long OooO00o() {
        return OooO0OO;
    }

    /**
     * 获取当前下载进度百分比（0-100）
     */
    public int OooO0O0() {
        // The cast truncates, so 512 of 2048 bytes gives 25. 0 of 0 is NaN, which casts to 0.
        return (int) ((((double) OooO00o()) / ((double) OooO0Oo())) * 100);
    }

    /**
     * 获取文件
     */
    public File OooO0OO() {
        return OooO00o;
    }

    /**
     * 文件总大小，单位字节
     */
    public long OooO0Oo() {
        // A negative total falls back to the downloaded size, so the percentage then reads 100.
        return OooO0O0 < 0 ? OooO0OO : OooO0O0;
    }

    /**
     * 设置文件总大小
     */
    public void OooO0o(long totalSize) {
        this.OooO0O0 = totalSize;
    }

    /**
     * 设置文件已下载大小
     */
    public void OooO0o0(long downloadedSize) {
        this.OooO0OO = downloadedSize;
    }
}
