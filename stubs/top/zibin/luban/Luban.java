// Stand-in for top.zibin:Luban 1.1.x (not served): shrinks images by sampling and JPEG re-encoding, off the main thread.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Luban {

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {

        private final Handler mHandler = new Handler(Looper.getMainLooper());
        private final Context mContext;
        private final List<File> mFiles = new ArrayList<>();
        private int mIgnoreKb = 100;
        private String mTargetDir;
        private OnRenameListener mRenameListener;
        private OnCompressListener mCompressListener;

        Builder(Context context) {
            mContext = context;
        }

        /** Files up to this many KB are passed on as they are. */
        public Builder ignoreBy(int kb) {
            mIgnoreKb = kb;
            return this;
        }

        public Builder setTargetDir(String dir) {
            mTargetDir = dir;
            return this;
        }

        public Builder setRenameListener(OnRenameListener listener) {
            mRenameListener = listener;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            mCompressListener = listener;
            return this;
        }

        public Builder load(File file) {
            mFiles.add(file);
            return this;
        }

        /** Compresses every loaded file once, in order. */
        public void launch() {
            for (File file : mFiles) {
                AsyncTask.SERIAL_EXECUTOR.execute(() -> {
                    // A null compress listener crashes these posted callbacks here, whereas Luban
                    // skips its callbacks when none is set.
                    mHandler.post(mCompressListener::onStart);
                    try {
                        File result = compress(file);
                        mHandler.post(() -> mCompressListener.onSuccess(result));
                    } catch (IOException e) {
                        mHandler.post(() -> mCompressListener.onError(e));
                    }
                });
            }
            mFiles.clear();
        }

        private File compress(File file) throws IOException {
            if (file.length() <= mIgnoreKb * 1024L) {
                return file;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), options);
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 1280) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            // No EXIF rotation is applied, unlike Luban, which turns a JPEG upright before
            // re-encoding it.
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
            if (bitmap == null) {
                throw new IOException("not an image: " + file);
            }
            File dir = mTargetDir != null ? new File(mTargetDir) : mContext.getCacheDir();
            dir.mkdirs();
            String name = mRenameListener != null ? mRenameListener.rename(file.getPath()) : null;
            File out = new File(dir, TextUtils.isEmpty(name) ? System.currentTimeMillis() + ".jpg" : name);
            try (OutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
            }
            return out;
        }
    }
}
