/*
 * Wraps a list of entries holding an anid, score, cover, title and VIP flag, all read-only.
 */
package com.solvafen.novel.share.bean;

import java.util.List;

public class SketchMoreBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private int anid;
        private double average_score;
        private String coverpic;
        /**
         * An int here, whereas SketchRoomSketchBean and SketchShelveBean hold isvip as a String
         * and SketchChildItemBean as a boolean.
         */
        private int isvip;
        private String title;

        public int getAnid() {
            return anid;
        }

        public double getAverageScore() {
            return average_score;
        }

        public String getCoverpic() {
            return coverpic;
        }

        public int getIsvip() {
            return isvip;
        }

        public String getTitle() {
            return title;
        }
    }
}
