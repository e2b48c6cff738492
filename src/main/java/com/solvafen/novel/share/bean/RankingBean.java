/*
 * Wraps a list of ranked entries, each with an id, title, description and cover picture; getList
 * returns the held list itself, or null if none was set.
 */
package com.solvafen.novel.share.bean;

import java.util.List;

public class RankingBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String coverpic;
        private String desc;
        private int id;
        private String title;

        public String getCoverpic() {
            return coverpic;
        }

        public String getDesc() {
            return desc;
        }

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

    }
}
