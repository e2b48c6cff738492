/*
 * Holds a list of ListBean entries together with one int, today_read_time, kept beside the list
 * rather than per entry. ListBean mixes fields that have only getters (anid, author, isvip,
 * read_status, read_chaps, allchapter) with ones that also have setters (title, id, coverpic). It
 * also has two boolean flags, check and checkshow, which start false and change only through their
 * setters or by direct access from this package.
 */
package com.solvafen.novel.bean;

import java.util.List;

public class ShelveBookBean {

    private List<ListBean> list;
    /**
     * Reads 0 when not filled, since nothing in the class sets it.
     */
    private int today_read_time;

    public List<ListBean> getList() {
        return list;
    }

    public int getToday_read_time() {
        return today_read_time;
    }

    public static class ListBean {

        private String title;
        private int id;
        private int anid;
        private String author;
        private String coverpic;
        private String isvip;
        private int read_status;
        /**
         * read_chaps and allchapter are independent ints; the class does not relate one to the
         * other, so any pair of values can be held.
         */
        private int read_chaps;
        private int allchapter;
        /**
         * Package-private, unlike the other fields, so code in the same package can read or write
         * it directly as well as through getCheckshow and setCheckshow.
         */
        boolean  checkshow;
        /**
         * Package-private like checkshow; reached through getCheck and setCheck or directly from
         * this package, and false until set.
         */
        boolean  check;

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

       public int getRead_chaps() {
            return read_chaps;
        }

        public int getRead_status() {
            return read_status;
        }

        public boolean getCheck(){
            return  check;
        }

        public boolean getCheckshow(){
            return  checkshow;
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
