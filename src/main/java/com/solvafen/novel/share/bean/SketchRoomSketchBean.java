/*
 * Models one room page as two lists: ad records, and columns where each column has an id, title,
 * more, style and type codes and its own list of entries. All fields are private with getters
 * only, so values reach them by reflection or from inside the class, and every getter returns the
 * stored reference or value unchanged. Nested names are scoped: inside ColumnBean, ListBean means
 * ColumnBean.ListBean, a class distinct from the same-named entries of RankingBean or
 * SketchMoreBean.
 */
package com.solvafen.novel.share.bean;

import java.util.List;

public class SketchRoomSketchBean {

    /**
     * Null until filled; getAd returns this same list reference, so edits by a caller change the
     * bean's contents.
     */
    private List<AdBean> ad;
    /**
     * Each column carries its own nested entry list; a null list and an empty one are distinct,
     * and callers must check for null before iterating.
     */
    private List<ColumnBean> column;

    public List<AdBean> getAd() {
        return ad;
    }

    public List<ColumnBean> getColumn() {
        return column;
    }

    public static class ColumnBean {

        private int id;
        private List<ListBean> list;
        /**
         * more, style and type are plain ints defaulting to 0; this class gives their values no
         * meaning, so callers decide what each code selects.
         */
        private int more;
        private int style;
        private int type;
        private String title;

        public int getId() {
            return id;
        }

        public List<ListBean> getList() {
            return list;
        }

        public int getMore() {
            return more;
        }

        public int getStyle() {
            return style;
        }

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Entries carry both id and anid as separate ints that this class never derives from each
         * other, so callers must read whichever one they need.
         */
        public static class ListBean {

            private int allchapter;
            private int anid;
            private String author;
            /**
             * A double exposed as getAverageScore; 0.0 when never filled.
             */
            private double average_score;
            private String classify;
            private String coverpic;
            private String desc;
            private int id;
            /**
             * A String here but a boolean in SketchChildItemBean, so copying an entry into a
             * SketchChildItemBean needs an explicit conversion.
             */
            private String isvip;
            private String title;
            private String remark;
            /**
             * iswz, hots and btype are ints defaulting to 0 when absent, read back through
             * matching getters.
             */
            private int iswz;
            private int hots;
            private int btype;

            public int getHots() {
                return hots;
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

            public double getAverageScore() {
                return average_score;
            }

            public String getClassify() {
                return classify;
            }

            public int getBtype() {
                return btype;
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

            public String getIsvip() {
                return isvip;
            }

            public int getIswz() {
                return iswz;
            }

            public String getTitle() {
                return title;
            }

            public String getRemark() {
                return remark;
            }
        }
    }

    /**
     * Matches SketchChildItemBean.AdBean field for field except that it has no coverpic, keeps
     * isvip as a String, and offers a getter for each field instead of setters.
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
         * created_at and updated_at stay raw strings; no date parsing happens in this class.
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
        private String isvip;
        private int iswz;
        private int likes;
        private int list_order;
        private int paychapter;
        private int prize;
        private int schapter;
        private String remark;
        /**
         * Typed as Object, so getSelectpic hands back whatever was stored and the caller must
         * check its type before casting.
         */
        private Object selectpic;
        private String sharedesc;
        private String sharetitle;
        private int status;
        private String tag;
        private int tchapter;
        private int thermal;
        private String title;
        private String updated_at;
        private String url;

        public String getCreatedAt() {
            return created_at;
        }

        public int getAllchapter() {
            return allchapter;
        }

        public int getAnid() {
            return anid;
        }

        public String getAreas() {
            return areas;
        }

        public String getAuthor() {
            return author;
        }

        public String getCateids() {
            return cateids;
        }

        public int getBtype() {
            return btype;
        }

        public int getCoin() {
            return coin;
        }

        public int getComments() {
            return comments;
        }

        public String getDesc() {
            return desc;
        }

        public int getHots() {
            return hots;
        }

        public int getId() {
            return id;
        }

        public String getInfopic() {
            return infopic;
        }

        public String getImage() {
            return image;
        }

        public int getIsbg() {
            return isbg;
        }

        public int getIsfw() {
            return isfw;
        }

        public int getIslong() {
            return islong;
        }

        public int getIshow() {
            return ishow;
        }

        public int getIsnew() {
            return isnew;
        }

        public int getLikes() {
            return likes;
        }

        public int getIssex() {
            return issex;
        }

        public int getIsrecommend() {
            return isrecommend;
        }

        public String getIsvip() {
            return isvip;
        }

        public int getIswz() {
            return iswz;
        }

        public int getPaychapter() {
            return paychapter;
        }

        /**
         * Reads list_order; the getter name drops the underscore, as getCreatedAt and getUpdatedAt
         * do for their fields.
         */
        public int getListOrder() {
            return list_order;
        }

        public int getPrize() {
            return prize;
        }

        public int getSchapter() {
            return schapter;
        }

        public String getRemark() {
            return remark;
        }

        public Object getSelectpic() {
            return selectpic;
        }

        public String getSharedesc() {
            return sharedesc;
        }

        public int getTchapter() {
            return tchapter;
        }

        public String getSharetitle() {
            return sharetitle;
        }

        public int getStatus() {
            return status;
        }

        public String getTag() {
            return tag;
        }

        public int getThermal() {
            return thermal;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getUpdatedAt() {
            return updated_at;
        }
    }
}
