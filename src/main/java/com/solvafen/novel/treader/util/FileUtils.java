package com.solvafen.novel.treader.util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {

    /** Files under dirPath (all depths) whose name ends with suffix, ignoring case. */
    public static List<File> findFilesBySuffix(String dirPath, String suffix) {
        List<File> found = new ArrayList<>();
        File[] files = new File(dirPath).listFiles();
        // listFiles gives null when dirPath is not a folder or can't be read; the result is then
        // empty.
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    found.addAll(findFilesBySuffix(file.getPath(), suffix));
                } else if (file.getName().toLowerCase().endsWith(suffix.toLowerCase())) {
                    found.add(file);
                }
            }
        }
        return found;
    }

    /** Name of the file at path, without its folders. */
    public static String getFileName(String path) {
        return new File(path).getName();
    }
}
