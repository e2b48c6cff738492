/*
 * Holds a reading-history list where each entry carries a title, cover, VIP flag, shelve flag and
 * update time as strings, chapter counts as ints, and an optional nested chapter record. Fields
 * are public, so callers may read them directly or through the getters; only the shelve flag has a
 * setter.
 */
package com.solvafen.novel.share.bean;

import java.util.List;

import app.ui.Inject;

@Inject
public class SketchHistoryBean {
    public List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

 public static class ListBean {
        public String title;
        public String updated_at;
        public String isvip;
        public String coverpic;
        public int allchapter;
        public int anid;
        public String is_shelve;
        public int chaps;
        /**
         * May be null when absent; both this nested record and the entry itself have a chaps
         * value, and the two are read separately.
         */
        public ChapterBean chapter;

        public int getAllchapter() {
            return allchapter;
        }

        public int getAnid() {
            return anid;
        }

        public String getUpdatedAt() {
            return updated_at;
        }

        public String getIsShelve() {
            return is_shelve;
        }

        public String getTitle() {
            return title;
        }

        public String getCoverpic() {
            return coverpic;
        }

        public String getIsvip() {
            return isvip;
        }

        public int getChaps() {
            return chaps;
        }

        public ChapterBean getChapter() {
            return chapter;
        }

        @Inject
        public static class ChapterBean {
            public int chaps;

            public int getChaps() {
                return chaps;
            }
        }


        public void setIsShelve(String is_shelve) {
            this.is_shelve = is_shelve;
        }
    }
}
