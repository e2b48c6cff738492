/*
 * Groups three lists that have getters only: hot_keywords and search hold plain strings, and
 * recommend holds RecommendBean entries. Nothing in the class writes these fields, so any list
 * left unfilled reads as null rather than as an empty list.
 */
package com.solvafen.novel.bean;

import java.util.List;

public class SearchInfoBean {

    private List<String> hot_keywords;
    private List<RecommendBean> recommend;
    private List<String> search;

    public List<String> getHot_keywords() {
        return hot_keywords;
    }

    public List<RecommendBean> getRecommend() {
        return recommend;
    }

    public List<String> getSearch() {
        return search;
    }

    /**
     * One recommended entry with getters only; average_score is a double that reads 0.0 when
     * unfilled, while isvip is kept as a String, not a boolean.
     */
    public static class RecommendBean {

        private int anid;
        private String author;
        private double average_score;
        private String classify;
        private String coverpic;
        private String desc;
        private String isvip;
        private String title;

        public int getAnid() {
            return anid;
        }

        public String getAuthor() {
            return author;
        }

        public double getAverage_score() {
            return average_score;
        }

        public String getClassify() {
            return classify;
        }

        public String getDesc() {
            return desc;
        }

        public String getCoverpic() {
            return coverpic;
        }

        public String getIsvip() {
            return isvip;
        }

        public String getTitle() {
            return title;
        }
    }
}
