/*
 * Uploads a list of entries one at a time and keeps its place in index. uploadNext skips entries
 * that have no file and gives the next entry a fresh key. It can compress the file first, then
 * hands the entry to uploadBean. Once index passes the end of the list, the callback is told the
 * run succeeded. setToken and continueUpload let the token callback in this package store a token
 * and resume the loop.
 */
package com.solvafen.novel.upload;

import android.content.Context;

import app.math.CommonUtils;

import java.io.File;
import java.util.List;

import app.coin.ConfigManager;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;
import top.zibin.luban.OnRenameListener;

public class UploadQnImpl implements UploadStrategy {

    private Context context;
    private String token;
    private List<UploadBean> beans;
    private int index;
    private boolean compress;
    private UploadCallback callback;
    private Luban.Builder compressor;

    private void uploadNext() {
        UploadBean uploadBean = null;
        // 跳过没有文件的条目
        while (index < beans.size()) {
            // The entry stays in uploadBean even when the entry has no file.
            uploadBean = beans.get(index);
            if (uploadBean.getFile() != null) {
                break;
            }
            index++;
        }
        // Both checks are needed. If the last entries have no file, the loop ends with index equal
        // to the size while uploadBean still holds a skipped entry. For example, two entries with
        // no file leave index at 2, and the callback fires with true. An empty list leaves
        // uploadBean null.
        if (index < beans.size() && uploadBean != null) {
            uploadBean.setKey(CommonUtils.createImageFileName());
            if (compress) {
                if (compressor == null) {
                    // The compressor is built once and reused. Its listeners read beans.get(index)
                    // only when they fire, so index must still point at the entry being
                    // compressed. Luban leaves files under 8 KB uncompressed.
                    compressor = Luban.with(context).ignoreBy(8)
                            .setTargetDir(ConfigManager.cameraDir)
                            .setRenameListener(new OnRenameListener() {
                                @Override
                                public String rename(String filePath) {
                                    // The compressed output is named after the key just assigned
                                    // to this entry.
                                    return beans.get(index).getKey();
                                }
                            })
                            .setCompressListener(new OnCompressListener() {

                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(File file) {
                                    // The entry's file is replaced with the compressed copy before
                                    // the entry is uploaded.
                                    UploadBean uploadBean = beans.get(index);
                                    uploadBean.setFile(file);
                                    uploadBean(uploadBean);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // If compression fails, the entry is uploaded with its
                                    // original file.
                                    uploadBean(beans.get(index));
                                }
                            });
                }
                compressor.load(uploadBean.getFile()).launch();
            } else {
                uploadBean(uploadBean);
            }
        } else if (callback != null) {
            // Hands back the same list, whose files and keys were updated in place.
            callback.onUploadFinished(beans, true);
        }
    }

    static void setToken(UploadQnImpl impl, String token) {
        impl.token = token;
    }

    static void continueUpload(UploadQnImpl impl) {
        impl.uploadNext();
    }

    private void uploadBean(UploadBean uploadBean) {
    }
}
