/*
 * Holds two top-level lists, ad of AdBean and column of ColumnBean, where each ColumnBean carries
 * its own list of ListBean entries. No type here declares a setter or a constructor, so the fields
 * can only be filled from outside by reflection; in code they are read-only. Any field left
 * unfilled keeps its Java default: null for strings, lists and selectpic, 0 for ints and 0.0 for
 * average_score. Every getter returns the stored value or reference as is, with no copying or
 * conversion.
 */
package com.solvafen.novel.bean;

import java.util.List;

public class StackRoomBookBean {
    /**
     * Both top-level lists are returned by reference, so a caller that changes a returned list
     * changes what this object holds; either one is null if never filled.
     */
    private List<AdBean> ad;
    private List<ColumnBean> column;

    public List<AdBean> getAd() {
        return ad;
    }

    public List<ColumnBean> getColumn() {
        return column;
    }

    /**
     * One column: title, describe and thumb strings, the ints id, more, style and type, and the
     * list of ListBean entries that belong to it.
     */
    public static class ColumnBean {

        private String describe;
        private int id;
        private List<ListBean> list;
        /**
         * The single value behind both getMore and getShowMore, so the two always agree.
         */
        private int more;
        private String thumb;
        private int style;
        private String title;
        private int type;


        public String getDescribe() {
            return describe;
        }

        public int getId() {
            return id;
        }

        public List<ListBean> getList() {
            return list;
        }

        public int getMore() {
            return more;
        }

        /** The name the store view holders read getMore by. */
        public int getShowMore() {
            return more;
        }

        public String getThumb() {
            return thumb;
        }

        public int getStyle() {
            return style;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        /**
         * One entry in a column's list. It keeps anid and id as separate ints; getId and getBookId
         * both return id, never anid, so code that needs anid must call getAnid.
         */
        public static class ListBean {
            private int allchapter;
            private int anid;
            private String author;
            /**
             * A double, unlike the neighbouring ints; an entry with no score reads 0.0.
             */
            private double average_score;
            private String classify;
            private String coverpic;
            private String desc;
            private int id;
            private int hots;

            /**
             * This getter sits between field declarations; declaration order inside a class has no
             * effect in Java, so it still returns hots.
             */
            public int getHots() {
                return hots;
            }

            /**
             * isvip is a String in this file, in both ListBean and AdBean, while StackRoomItemBean
             * keeps it as a boolean, so moving the value between them needs an explicit
             * conversion.
             */
            private String isvip;
            private int iswz;
            private String remark;
            private String title;
            private int  btype;

            public int getAllchapter() {
                return allchapter;
            }

            public int getAnid() {
                return anid;
            }

            public String getAuthor() {
                return author;
            }

            public double getAverage_score() {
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

            /** The name the store view holders read getId by. */
            public int getBookId() {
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
     * One entry of the top-level ad list, separate from ListBean although it repeats many of the
     * same field names, such as anid, id, title, coverpic, isvip, iswz and btype. It is a flat
     * record with one getter per field and no derived values.
     */
    public static class AdBean {

        /**
         * Typed Object, so getSelectpic returns whatever value was filled in, and a caller must
         * check or cast it before use.
         */
        private Object selectpic;
        /**
         * updated_at and created_at are raw strings; nothing here parses or compares them.
         */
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
         * anid and id are distinct fields; getAnid and getId each return only their own.
         */
        private int anid;
        private int hots;
        private String desc;
        private String areas;
        private int comments;
        private String isvip;
        private int isrecommend;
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
        /**
         * coverpic, image and infopic are three separate strings with separate getters; none of
         * them falls back to another when it is null.
         */
        private String coverpic;
        private String remark;
        private int btype;
        private int id;
        private int likes;

        public String getCoverpic() {
            return coverpic;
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

        public String getCreated_at() {
            return created_at;
        }
        public int getPrize() {
            return prize;
        }


        public String getDesc() {
            return desc;
        }

        public int getHots() {
            return hots;
        }

        public String getImage() {
            return image;
        }

        public int getId() {
            return id;
        }

        public String getInfopic() {
            return infopic;
        }

        public int getIsbg() {
            return isbg;
        }

        public int getIshow() {
            return ishow;
        }

        public int getIsfw() {
            return isfw;
        }

        public int getIslong() {
            return islong;
        }

        public int getIswz() {
            return iswz;
        }

        public int getIsrecommend() {
            return isrecommend;
        }

        public int getIssex() {
            return issex;
        }

        public int getIsnew() {
            return isnew;
        }

        /**
         * Declared after its getter and apart from the other fields, but still an int of AdBean
         * that defaults to 0.
         */
        private int isnew;

        public String getIsvip() {
            return isvip;
        }

        public int getList_order() {
            return list_order;
        }

        public int getLikes() {
            return likes;
        }

        public int getPaychapter() {
            return paychapter;
        }

        public String getRemark() {
            return remark;
        }

        public int getSchapter() {
            return schapter;
        }

        public Object getSelectpic() {
            return selectpic;
        }

        public String getTag() {
            return tag;
        }

        public String getSharedesc() {
            return sharedesc;
        }

        public String getSharetitle() {
            return sharetitle;
        }

        public int getStatus() {
            return status;
        }

        public int getTchapter() {
            return tchapter;
        }

        public int getThermal() {
            return thermal;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
