package com.solvafen.novel.bean;

/**
 * One login mode: icon, shown name and the login type it starts.
 */
public class MobBean {

    private int mIcon1;
    private String mName;
    private String mType;

    public MobBean(int icon1, String name, String type) {
        mIcon1 = icon1;
        mName = name;
        mType = type;
    }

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
