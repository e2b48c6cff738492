/*
 * Holds one category record for reading only: an int id, a String name, and four values typed as
 * Object that callers must cast to whatever type they actually hold.
 */
package com.solvafen.novel.share.bean;

public class BookCatesBean {

    private Object cates;
    private Object conditions;
    private int id;
    private String name;
    private Object orderBy;
    private Object state;

    public Object getCates() {
        return cates;
    }

    public Object getConditions() {
        return conditions;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Object getState() {
        return state;
    }

    public Object getOrderBy() {
        return orderBy;
    }
}
