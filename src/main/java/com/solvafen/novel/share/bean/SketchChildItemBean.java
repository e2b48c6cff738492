/*
 * Models one item of a multi-type list: getItemType returns viewType so an adapter can pick a
 * layout, and the other fields carry display values such as title, author, cover, score, VIP flag,
 * left and right margins and an optional list of nested ad records. Values are put in with the
 * setters and read out with the getters, which return stored values and references unchanged.
 * viewType must be set before the item reaches an adapter, since it defaults to 0.
 */
package com.solvafen.novel.share.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class SketchChildItemBean implements MultiItemEntity {
    /**
     * Null until setAd is called; setAd keeps the caller's list reference without copying, so
     * later changes to that list show through getAd.
     */
    private List<AdBean> ad;
    private String classify;
    private String desc;
    private String author;
    /**
     * Exposed as getAverageScore and setAverageScore; it defaults to 0.0, which a caller cannot
     * tell apart from a real zero score.
     */
    private double average_score;
    private String coverpic;
    private int id;
    private int index;
    /**
     * A boolean here, while SketchRoomSketchBean and SketchShelveBean hold isvip as a String and
     * SketchMoreBean as an int, so filling this item from those beans needs an explicit
     * conversion.
     */
    private boolean isvip;
    private String title;
    /**
     * Backs both getItemType and getViewType, so setViewType is the only way to change the layout
     * an adapter picks for this item.
     */
    private int viewType;
    /**
     * Read through getIsMore, not the usual isMore boolean accessor name; defaults to false.
     */
    private boolean isMore;
    /**
     * Both margins are plain ints that default to 0, so an item built without setLeftMargin or
     * setRightMargin reports no extra spacing; this class applies no unit or range check.
     */
    private int leftMargin;
    private int rightMargin;
    private int iswz;
    private int hots;
    private int  btype;
    private int allchapter;
    private String remark;

    public int getHots() {
        return hots;
    }

    /**
     * Part of the MultiItemEntity contract; a multi-type adapter compares this value with the
     * types it registered layouts for, so the value must match one of them.
     */
    @Override
    public int getItemType() {
        return viewType;
    }

    public List<AdBean> getAd() {
        return ad;
    }

    public String getAuthor() {
        return author;
    }

    public String getClassify() {
        return classify;
    }

    public double getAverageScore() {
        return average_score;
    }

    public String getCoverpic() {
        return coverpic;
    }

    public String getDesc() {
        return desc;
    }

    public int getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    public int getIswz() {
        return iswz;
    }

    public int getRightMargin() {
        return rightMargin;
    }

    public int getLeftMargin() {
        return leftMargin;
    }

    public String getTitle() {
        return title;
    }

    public int getViewType() {
        return viewType;
    }

    public boolean getIsMore() {
        return isMore;
    }

    public boolean getIsvip() {
        return isvip;
    }

    public void setAd(List<AdBean> ad) {
        this.ad = ad;
    }

    public void setBtype(int btype) {
        this.btype = btype;
    }

    public void setAnid(int anid) {
        this.anid = anid;
    }

    public void setAllchapter(int allchapter) {
        this.allchapter = allchapter;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    /**
     * Maps the camel-case accessor onto the snake_case field average_score; any double, including
     * NaN, is stored as is.
     */
    public void setAverageScore(double average_score) {
        this.average_score = average_score;
    }

    public void setCoverpic(String coverpic) {
        this.coverpic = coverpic;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setHots(int hots) {
        this.hots = hots;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setIsvip(boolean isvip) {
        this.isvip = isvip;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setIswz(int iswz) {
        this.iswz = iswz;
    }

    public void setLeftMargin(int leftMargin) {
        this.leftMargin = leftMargin;
    }

    /**
     * Stores the flag read back by getIsMore; nothing else in this class depends on it.
     */
    public void setIsMore(boolean isMore) {
        this.isMore = isMore;
    }

    public void setRightMargin(int rightMargin) {
        this.rightMargin = rightMargin;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    private int anid;


    /**
     * A full record of one entry with many optional fields; only cover, image, id, VIP flag and
     * title can be read back, the rest are set only.
     */
    public static class AdBean {

        private int allchapter;
        private int anid;
        private String areas;
        private String author;
        private String cateids;
        private int coin;
        private int btype;
        private int comments;
        /**
         * Readable through getCoverpic alongside image; SketchRoomSketchBean.AdBean has only
         * image, so code reading a cover from either ad type must choose the field by type.
         */
        private String coverpic;
        /**
         * Kept as the raw String passed to setCreatedAt, with no date parsing in this class; the
         * same holds for updated_at.
         */
        private String created_at;
        private String desc;
        private int hots;
        private int id;
        private String image;
        private String infopic;
        private int isbg;
        private int isfw;
        private int ishow;
        private int islong;
        private int isnew;
        private int isrecommend;
        private int issex;
        /**
         * A boolean here but a String in SketchRoomSketchBean.AdBean, so copying an ad from that
         * bean into this one needs an explicit conversion.
         */
        private boolean isvip;
        private int iswz;
        private int likes;
        private int list_order;
        private int paychapter;
        private int prize;
        private int schapter;
        private String remark;
        /**
         * Typed as Object, so setSelectpic accepts any value with no type check.
         */
        private Object selectpic;
        private String sharedesc;
        private String sharetitle;
        private int status;
        private String tag;
        private int tchapter;
        private int thermal;
        private String title;
        private String url;
        private String updated_at;

        public void setBtype(int btype) {
            this.btype = btype;
        }

        public String getCoverpic() {
            return coverpic;
        }

        public int getId() {
            return id;
        }

        public boolean getIsvip() {
            return isvip;
        }

        public String getTitle() {
            return title;
        }

        public void setAnid(int anid) {
            this.anid = anid;
        }

        public void setAllchapter(int allchapter) {
            this.allchapter = allchapter;
        }

        public void setAreas(String areas) {
            this.areas = areas;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public void setCateids(String cateids) {
            this.cateids = cateids;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public void setComments(int comments) {
            this.comments = comments;
        }

        public void setCreatedAt(String created_at) {
            this.created_at = created_at;
        }

        public void setCoverpic(String coverpic) {
            this.coverpic = coverpic;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setHots(int hots) {
            this.hots = hots;
        }

        /**
         * image and coverpic are separate fields; setting one leaves the other at its previous
         * value, null if never set.
         */
        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setInfopic(String infopic) {
            this.infopic = infopic;
        }

        public void setIsnew(int isnew) {
            this.isnew = isnew;
        }

        public void setIsfw(int isfw) {
            this.isfw = isfw;
        }

        public void setIsbg(int isbg) {
            this.isbg = isbg;
        }

        public void setIshow(int ishow) {
            this.ishow = ishow;
        }

        public void setIslong(int islong) {
            this.islong = islong;
        }

        public void setIssex(int issex) {
            this.issex = issex;
        }

        public void setIsrecommend(int isrecommend) {
            this.isrecommend = isrecommend;
        }

        public void setIsvip(boolean isvip) {
            this.isvip = isvip;
        }

        public void setLikes(int likes) {
            this.likes = likes;
        }

        public void setIswz(int iswz) {
            this.iswz = iswz;
        }

        /**
         * Writes list_order; like setCreatedAt and setUpdatedAt, the accessor name drops the
         * underscore of its field.
         */
        public void setListOrder(int list_order) {
            this.list_order = list_order;
        }

        public void setPaychapter(int paychapter) {
            this.paychapter = paychapter;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setSelectpic(Object selectpic) {
            this.selectpic = selectpic;
        }

        public void setPrize(int prize) {
            this.prize = prize;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setSchapter(int schapter) {
            this.schapter = schapter;
        }

        public void setSharedesc(String sharedesc) {
            this.sharedesc = sharedesc;
        }

        public void setSharetitle(String sharetitle) {
            this.sharetitle = sharetitle;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTchapter(int tchapter) {
            this.tchapter = tchapter;
        }

        public void setThermal(int thermal) {
            this.thermal = thermal;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setUpdatedAt(String updated_at) {
            this.updated_at = updated_at;
        }


    }
}
