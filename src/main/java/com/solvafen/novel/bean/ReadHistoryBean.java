/*
 * Declares no members itself and only nests ListBean, one entry whose fields are all public and
 * also have getters; only is_shelve has a setter, and since every field is public, code can just
 * as well assign any of them directly.
 */
package com.solvafen.novel.bean;

import app.ui.Inject;

@Inject
public class ReadHistoryBean {


    public static class ListBean {

        public int anid;
        public String title;
        public String coverpic;
        public String is_shelve;
        public String isvip;
        public String updated_at;

        public int getAnid() {
            return anid;
        }

        public String getAuthor() {
            return author;
        }

        /**
         * Declared after getAuthor; Java lets a method read a field declared later in the same
         * class, so the getter still returns it.
         */
        public String author;


        public String getCoverpic() {
            return coverpic;
        }

        public String getIs_shelve() {
            return is_shelve;
        }

        public String getTitle() {
            return title;
        }


        public String getIsvip() {
            return isvip;
        }

        public String getUpdated_at() {
            return updated_at;
        }




        public void setIs_shelve(String is_shelve) {
            this.is_shelve = is_shelve;
        }


        public static class ChapterBean {
        }
    }
}
