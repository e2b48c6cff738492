package com.solvafen.novel.share.bean;

import java.util.List;

/**
 * Title and cover plus a chapter list; the chapter type has no fields, so only the count of
 * chapters carries information.
 */
public class SketchSetBean {

    private List<ChaptersBean> chapters;
    private String coverpic;
    private String title;

    public List<ChaptersBean> getChapters() {
        return chapters;
    }

    public String getCoverpic() {
        return coverpic;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Empty, so each element keeps nothing beyond being present.
     */
    public static class ChaptersBean {


    }
}
