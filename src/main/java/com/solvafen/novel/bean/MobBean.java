package com.solvafen.novel.bean;

/**
 * No setters exist, so these fields keep their defaults (0 and null) unless something fills them
 * reflectively.
 */
public class MobBean {

    private int mIcon1;
    private String mName;
    private String mType;

    public int getIcon1() {
        return mIcon1;
    }

    public String getName() {
        return mName;
    }

    public String getType() {
        return mType;
    }
}
