/*
 * Measures and empties the app's internal and external cache folders by walking each folder tree
 * recursively; emptying keeps the top folders.
 */
package app.math;

import android.content.Context;
import android.text.format.Formatter;

import java.io.File;

/**
 * The app's cache folders (internal and external): their size for Settings, and emptying them.
 */
public final class CacheManager {

    public static String getTotalCacheSize(Context context) {
        // The external cache folder can be null when storage is unavailable; sizeOf counts null as
        // 0.
        long size = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        return Formatter.formatFileSize(context, size);
    }

    public static void clearAllCache(Context context) {
        delete(context.getCacheDir());
        delete(context.getExternalCacheDir());
    }

    private static long sizeOf(File file) {
        File[] children = file == null ? null : file.listFiles();
        // No child list means a plain file, whose own length counts; files of 10 and 20 bytes in a
        // folder sum to 30.
        if (children == null) {
            return file == null ? 0 : file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }

    /** Deletes what the folder holds, keeping the folder. */
    private static void delete(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Emptied first, since File.delete fails on a non-empty folder.
                delete(child);
                child.delete();
            }
        }
    }
}
