/*
 * Holds today's coin count, the total coin balance and a list of lists of entries, each with icon,
 * id, href and name strings.
 */
package com.solvafen.novel.bean;

import java.util.List;

public class MineInfoBean {

    private int today_coin;
    private int coin;
    /**
     * getList returns the outer list itself, and that list stays null until filled.
     */
    private List<List<ListBean>> list;

    public int getCoin() {
        return coin;
    }

    public List<List<ListBean>> getList() {
        return list;
    }

    public int getTodayCoin() {
        return today_coin;
    }


    public static class ListBean {

        private String icon;
        /**
         * id is a String here, unlike the int ids used in the other beans.
         */
        private String id;
        private String href;
        private String name;

        public String getHref() {
            return href;
        }

        public String getIcon() {
            return icon;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
