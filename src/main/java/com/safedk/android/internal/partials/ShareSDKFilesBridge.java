/*
 * Replacement file-stream factories that log each call, open the stream, then pass the stream and
 * its path to CreativeInfoManager.a with the fixed tag "cn.sharesdk".
 */
package com.safedk.android.internal.partials;

import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class ShareSDKFilesBridge {

    public static FileOutputStream fileOutputStreamCtor(File file) throws FileNotFoundException {
        Logger.d("ShareSDKFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/ShareSDKFilesBridge;->fileOutputStreamCtor(Ljava/io/File;)Ljava/io/FileOutputStream;");
        FileOutputStream fileOutputStream = new FileOutputStream(file);
        // The caller receives whatever CreativeInfoManager.a returns, not necessarily the stream
        // created on the line above.
        return CreativeInfoManager.a("cn.sharesdk", file.getPath(), fileOutputStream);
    }

    public static FileInputStream fileInputStreamCtor(String path) throws FileNotFoundException {
        Logger.d("ShareSDKFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/ShareSDKFilesBridge;->fileInputStreamCtor(Ljava/lang/String;)Ljava/io/FileInputStream;");
        FileInputStream fileInputStream = new FileInputStream(path);
        // Here the call's result is ignored, and the stream created locally is returned.
        CreativeInfoManager.a("cn.sharesdk", fileInputStream, path);
        return fileInputStream;
    }
}
