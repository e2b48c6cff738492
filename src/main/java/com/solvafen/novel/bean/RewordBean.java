/*
 * Holds one coin value, kept as a String and read through getCoin.
 */
package com.solvafen.novel.bean;

public class RewordBean {

    private String coin;


    public String getCoin() {
        return coin;
    }

}
