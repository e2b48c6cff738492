/*
 * Holds a book's header data and its chapter list, read through getters. Four getters use names
 * unlike their fields: getIntro returns desc, getUpdated returns updated_at, getCategory returns
 * classify and getWordCount returns word_count.
 */
package com.solvafen.novel.bean;

import java.util.List;

/**
 * 书本信息与列表
 */
public class ChapterBean {

    private int anid;
    private String title;
    private String coverpic;
    /**
     * paychapter and allchapter are independent ints; nothing here keeps one within the other.
     */
    private int paychapter;
    private int iswz;
    private String sharedesc;
    private String share_link;
    private String sharetitle;
    private int allchapter;
    private String author;
    private String desc;
    private String updated_at;
    private String classify;
    private int word_count;
    /**
     * Null until filled; getChapters returns this same list, not a copy.
     */
    private List<ChaptersBean> chapters;

    public String getIntro() {
        return desc;
    }

    public String getUpdated() {
        return updated_at;
    }

    public String getCategory() {
        return classify;
    }

    public int getWordCount() {
        return word_count;
    }

    public String getSharedesc() {
        return sharedesc;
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

    public List<ChaptersBean> getChapters() {
        return chapters;
    }

    public int getIswz() {
        return iswz;
    }

    public String getCoverpic() {
        return coverpic;
    }

    public int getPaychapter() {
        return paychapter;
    }

    public String getShare_link() {
        return share_link;
    }

    public String getSharetitle() {
        return sharetitle;
    }

    public String getTitle() {
        return title;
    }

    /**
     * One chapter entry in which every field is a String, including anid and coin, so any numeric
     * use needs parsing.
     */
    public static class ChaptersBean {

        private String title;
        /**
         * anid is a String here but an int on ChapterBean, so matching the two needs a conversion.
         */
        private String anid;
        private String is_pay;
        private String coin;
        private String chaps;

        public String getTitle() {
            return title;
        }

        public String getAnid() {
            return anid;
        }

        public String getIs_pay() {
            return is_pay;
        }

        public String getCoin() {
            return coin;
        }

        public String getChaps() {
            return chaps;
        }
    }
}
