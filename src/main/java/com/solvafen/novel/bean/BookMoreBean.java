/*
 * Wraps one list of book entries, each holding two int ids, text details, an average score and int
 * flags, all read through getters.
 */
package com.solvafen.novel.bean;

import java.util.List;

public class BookMoreBean {


    /**
     * Null until filled; getList returns this same list, not a copy.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        /**
         * anid and id are separate ints, and nothing here enforces a link between them.
         */
        private int anid;
        private String title;
        private String coverpic;
        private String classify;
        private String desc;
        private int iswz;
        private String author;
        private double average_score;
        private int id;
        /**
         * isvip is an int here, whereas BookDetailBean and its GuessBean keep isvip as a String.
         */
        private int isvip;

        public int getAnid() {
            return anid;
        }

        public String getTitle() {
            return title;
        }

        public String getCoverpic() {
            return coverpic;
        }

        public String getClassify() {
            return classify;
        }

        public String getDesc() {
            return desc;
        }

        public int getIswz() {
            return iswz;
        }

        public String getAuthor() {
            return author;
        }

        public double getAverage_score() {
            return average_score;
        }

        public int getId() {
            return id;
        }

        public int getIsvip() {
            return isvip;
        }
    }
}
