package com.solvafen.novel.treader.util;

public class Fileutil {

    /** "book.txt" gives "book"; a name without a dot stays as it is. */
    public static String removeSuffix(String name) {
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps a name like ".txt" whole; "a.b.txt" gives "a.b".
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
