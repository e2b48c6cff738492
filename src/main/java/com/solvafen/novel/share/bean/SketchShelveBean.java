/*
 * Holds a bookshelf list where each entry pairs stored values (ids, title, author, cover, chapter
 * count, reading progress) with two flags, check and checkshow, that callers set and read back.
 * Only cover, id, title and the two flags have setters; the other fields are read-only.
 */
package com.solvafen.novel.share.bean;

import java.util.List;

public class SketchShelveBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private int allchapter;
        private int anid;
        private String author;
        private String coverpic;
        private String isvip;
        private int id;
        private String title;
        /**
         * read_chaps and read_status default to 0 when absent; getReadChaps and getReadStatus
         * return them unchanged.
         */
        private int read_chaps;
        private int read_status;
        /**
         * check and checkshow are package-private and default to false, so code in this package
         * can also write them directly, bypassing the setters.
         */
        boolean check;
        boolean checkshow;

        public String getTitle() {
            return title;
        }

        public int getAllchapter() {
            return allchapter;
        }

        public int getAnid() {
            return anid;
        }

        public String getAuthor() {
            return author;
        }

        public String getCoverpic() {
            return coverpic;
        }

        public String getIsvip() {
            return isvip;
        }

        public int getId() {
            return id;
        }

        public int getReadChaps() {
            return read_chaps;
        }

        public int getReadStatus() {
            return read_status;
        }

        public boolean getCheck() {
            return check;
        }

        public boolean getCheckshow() {
            return checkshow;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public void setCoverpic(String coverpic) {
            this.coverpic = coverpic;
        }

        public void setCheckshow(boolean checkshow) {
            this.checkshow = checkshow;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
