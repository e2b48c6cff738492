/*
 * Stores the encoded identity string as one "key,value" line in a file on external storage. Access
 * is possible only while write permission is granted and the storage is mounted. Reads and writes
 * lock on the store instance, so one object never reads a half-written file.
 */
package com.tencent.stat.identity;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 外部存储器存储方式
 */
final class ExternalStorageStore extends IdentityStore {
    ExternalStorageStore(Context context) {
        super(context);
    }

    @Override
    protected final void writeValue(String value) {
        synchronized (this) {
            // The file location is made ready before it is opened, so FileWriter can create or
            // truncate it in place.
            FileUtils.prepareFile(Environment.getExternalStorageDirectory() + "/" + StatUtils.decodeAndDecompress(""));
            File file = new File(Environment.getExternalStorageDirectory(), StatUtils.decodeAndDecompress(""));
            try {
                BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(file));
                // FileWriter truncates the file, so after each write it holds a single key line.
                // Any exception, such as a failed open, is swallowed and nothing is stored.
                bufferedWriter.write(StatUtils.decodeAndDecompress("") + "," + value);
                bufferedWriter.write("\n");
                bufferedWriter.close();
            } catch (Exception ignored) {

            }
        }
    }

    @Override
    protected final boolean isAvailable() {
        // Both conditions must hold: the granted permission and a storage state equal to
        // "mounted".
        return StatUtils.hasPermission(this.context, "android.permission.WRITE_EXTERNAL_STORAGE") && Environment.getExternalStorageState().equals("mounted");
    }

    @Override
    protected final String readValue() {
        synchronized (this) {
            File file = new File(Environment.getExternalStorageDirectory(), StatUtils.decodeAndDecompress(""));
            try {
                // Returns the value from the first line that splits into exactly two parts with
                // the expected key. A value containing a comma would split into more parts and be
                // skipped.
                for (String line : FileUtils.readLines(file)) {
                    String[] ts = line.split(",");
                    if (ts.length == 2 && ts[0].equals(StatUtils.decodeAndDecompress(""))) {
                        new StringBuilder("read mid from InternalStorage:").append(ts[1]);
                        return ts[1];
                    }
                }
            } catch (IOException ignored) {

            }
            // A missing file, an IOException or no matching line all lead here, and the caller
            // then treats the identity as absent.
            return null;
        }
    }
}
