package com.solvafen.novel.jsReader.model.bean;

/**
 * Text of one chapter.
 */
public class ChapterInfoBean {
    /**
     * This class never assigns content, so getContent may be null.
     */
    private String content;

    public String getContent() { return content; }
}
