/*
 * Holds one row of a multi-type list: getItemType, which MultiItemEntity from the
 * BaseRecyclerViewAdapterHelper library requires, returns viewType, so the value given to
 * setViewType is what that library's multi-type adapter uses to choose the row's layout. Besides
 * that, a row carries title, author, classify, desc, coverpic, hots, average_score, isvip and
 * similar fields, a left and right margin, an index, an isMore flag and a list of nested AdBean
 * entries. Values go in through setters and are read back either by getters named after the fields
 * or by the alias getters at the end, several of which return a field under a different name.
 */
package com.solvafen.novel.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class StackRoomItemBean implements MultiItemEntity {

    /**
     * Returns the same list reference as getAdList; setAd stores whatever list it is given without
     * copying, so changes a caller makes to that list show through both getters.
     */
    public List<AdBean> getAd() {
        return ad;
    }

    private List<AdBean> ad;

    public String getAuthor() {
        return author;
    }

    private String author;

    public String getClassify() {
        return classify;
    }

    private String classify;

    public int getHots() {
        return hots;
    }

    private int allchapter;
    private int anid;

    private double average_score;

    private String coverpic;
    /**
     * A boolean here, while StackRoomBookBean keeps isvip as a String; getIsvip and isVip both
     * return this one field.
     */
    private boolean isvip;
    private int iswz;



    public void setIsvip(boolean isvip) {
        this.isvip = isvip;
    }

    private String desc;

    private int id;




    private int hots;
    /**
     * Stored by setIndex and read back through both getIndex and getAdIndex; any int is accepted.
     */
    private int index;




    /**
     * Backs getItemType and getViewType alike; it defaults to 0, so a row whose setViewType was
     * never called is treated as type 0.
     */
    private int viewType;

    /**
     * Read by both getIsMore and isShowMore; false until setIsMore is called.
     */
    private boolean isMore;
    //父容器距离左边的长度
    private int leftMargin;
    //父容器距离右边的长度
    private int rightMargin;

    private String remark;
    private int btype;
    private String title;

    public double getAverage_score() {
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

    @Override
    public int getItemType() {
        return viewType;
    }

    public int getIndex() {
        return  index;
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



    /**
     * One ad entry kept inside a row. It has a setter for every field but getters for only a few,
     * plus the alias getters at its end, and its isvip is a boolean, as in the outer class.
     */
    public static class AdBean {

        private Object selectpic;
        private String updated_at;
        private int prize;
        private String image;
        private int list_order;
        private int iswz;
        private int paychapter;
        private int coin;
        private int issex;
        private int ishow;
        private int schapter;
        private String author;
        private int isfw;
        private String sharetitle;
        private int isbg;
        private String infopic;
        /**
         * anid and id are separate fields, and getBookId below returns anid, whereas getBookId in
         * StackRoomBookBean.ColumnBean.ListBean returns id, so the same method name yields
         * different fields in the two classes.
         */
        private int anid;
        private int hots;
        private String desc;
        private String areas;
        private int comments;
        private boolean isvip;
        private int isrecommend;
        private int isnew;
        private String sharedesc;
        private int islong;
        private String tag;
        private int allchapter;
        private int thermal;
        private int tchapter;
        private String title;
        private String created_at;
        private int status;
        private String url;
        private String cateids;
        private String coverpic;
        private String remark;
        private int btype;
        private int id;
        private int likes;

        public void setAuthor(String author) {
            this.author = author;
        }

        public int getAnid() {
            return anid;
        }

        public String getCoverpic() {
            return coverpic;
        }

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public void setAllchapter(int allchapter) {
            this.allchapter = allchapter;
        }

        public boolean getIsvip() {
            return isvip;
        }

        public void setAnid(int anid) {
            this.anid = anid;
        }

        public void setAreas(String areas) {
            this.areas = areas;
        }

        public void setBtype(int btype) {
            this.btype = btype;
        }

        public void setCateids(String cateids) {
            this.cateids = cateids;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public void setCoverpic(String coverpic) {
            this.coverpic = coverpic;
        }

        public void setComments(int comments) {
            this.comments = comments;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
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

        public void setImage(String image) {
            this.image = image;
        }

        public void setIslong(int islong) {
            this.islong = islong;
        }

        public void setIsbg(int isbg) {
            this.isbg = isbg;
        }


        public void setInfopic(String infopic) {
            this.infopic = infopic;
        }

        public void setIsfw(int isfw) {
            this.isfw = isfw;
        }

        public void setIshow(int ishow) {
            this.ishow = ishow;
        }

        public void setIsrecommend(int isrecommend) {
            this.isrecommend = isrecommend;
        }

        public void setIsnew(int isnew) {
            this.isnew = isnew;
        }

        public void setIssex(int issex) {
            this.issex = issex;
        }

        public void setIswz(int iswz) {
            this.iswz = iswz;
        }

        public void setIsvip(boolean isvip) {
            this.isvip = isvip;
        }

        public void setLikes(int likes) {
            this.likes = likes;
        }

        public void setList_order(int list_order) {
            this.list_order = list_order;
        }

        public void setThermal(int thermal) {
            this.thermal = thermal;
        }

        public void setSchapter(int schapter) {
            this.schapter = schapter;
        }

        public void setPaychapter(int paychapter) {
            this.paychapter = paychapter;
        }

        public void setPrize(int prize) {
            this.prize = prize;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        /**
         * Accepts any object, since selectpic is typed Object.
         */
        public void setSelectpic(Object selectpic) {
            this.selectpic = selectpic;
        }

        public void setSharedesc(String sharedesc) {
            this.sharedesc = sharedesc;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setSharetitle(String sharetitle) {
            this.sharetitle = sharetitle;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setTchapter(int tchapter) {
            this.tchapter = tchapter;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        // The names StackRoomChildItemAdapter reads the fields above by.
        public int getBookId() { return anid; }
        public String getCover() { return coverpic; }
        public String getName() { return title; }
        public boolean isVip() { return isvip; }
    }
    /**
     * The title stored here is what both getTitle and getName return.
     */
    public void setTitle(String title) {
        this.title = title;
    }
    public void setRemark(String remark) {
        this.remark = remark;
    }
    /**
     * This value is also what getStatus returns.
     */
    public void setIswz(int iswz) {
        this.iswz = iswz;
    }
    /**
     * Stores the value as given, with no check on its sign; getLeftMargin and getMarginLeft both
     * return it.
     */
    public void setLeftMargin(int leftMargin) {
        this.leftMargin = leftMargin;
    }
    public void setIsMore(boolean isMore) {
        this.isMore = isMore;
    }
    public void setRightMargin(int rightMargin) {
        this.rightMargin = rightMargin;
    }
    public void setAllchapter(int allchapter) {
        this.allchapter = allchapter;
    }
    public void setAnid(int anid) {
        this.anid = anid;
    }
    public void setBtype(int btype) {
        this.btype = btype;
    }
    public void setAuthor(String author) {
        this.author = author;
    }
    public void setAverage_score(double average_score) {
        this.average_score = average_score;
    }
    public void setCoverpic(String coverpic) {
        this.coverpic = coverpic;
    }
    /**
     * The string stored here is what getType returns.
     */
    public void setClassify(String classify) {
        this.classify = classify;
    }
    /**
     * The string stored here is what getContent returns.
     */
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
    /**
     * Must be called with the intended layout type before the row reaches the adapter, since
     * getItemType only echoes this value.
     */
    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    // The names StackRoomChildItemAdapter reads the fields above by.
    public int getMarginLeft() { return leftMargin; }
    public int getMarginRight() { return rightMargin; }
    public int getAdIndex() { return index; }
    public List<AdBean> getAdList() { return ad; }
    public String getName() { return title; }
    public boolean isShowMore() { return isMore; }
    public String getCover() { return coverpic; }
    public boolean isVip() { return isvip; }
    /**
     * Returns average_score, so a row never given a score reads 0.0.
     */
    public double getScore() { return average_score; }
    /**
     * Returns classify, a String; it is unrelated to getItemType and viewType.
     */
    public String getType() { return classify; }
    public int getHot() { return hots; }
    public String getContent() { return desc; }
    /**
     * Returns iswz under the name status; the outer class has no status field of its own, while
     * its AdBean does.
     */
    public int getStatus() { return iswz; }

}
