package com.solvafen.novel.share.bean;

import java.util.List;

/**
 * Title and cover plus a chapter list (each episode's pay state and price).
 */
public class SketchSetBean {

    private List<ChaptersBean> chapters;
    private String coverpic;
    private String title;
    private String is_shelve;

    public List<ChaptersBean> getChapters() {
        return chapters;
    }

    public String getCoverpic() {
        return coverpic;
    }

    public String getTitle() {
        return title;
    }

    public String getIs_shelve() {
        return is_shelve;
    }

    /**
     * One episode: is_pay "1" when it can be watched, coin its price.
     */
    public static class ChaptersBean {
        private String is_pay;
        private String coin;

        public String getIs_pay() {
            return is_pay;
        }

        public String getCoin() {
            return coin;
        }
    }
}
