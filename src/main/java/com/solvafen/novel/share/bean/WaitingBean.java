/*
 * Groups three read-only shapes: a list of entries with author, cover, description, id and title,
 * a ranking type pairing a title with a type string, and a label holder whose cates list holds
 * id-name pairs.
 */
package com.solvafen.novel.share.bean;

import java.util.List;

public class WaitingBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class RankingTypeBean {

        private String title;
        private String type;

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

    }

    public static class BookDetailLabelBean {

        /**
         * Inside BookDetailLabelBean, ListBean resolves to the nested
         * BookDetailLabelBean.ListBean, not WaitingBean.ListBean, so cates holds id-name pairs.
         */
        private List<ListBean> cates;

        public List<ListBean> getCates() {
            return cates;
        }

        public static class ListBean {

            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }

    /**
     * getList returns this type, distinct from the id-name ListBean nested in BookDetailLabelBean
     * despite the shared simple name.
     */
    public static class ListBean {

        private String author;
        private String coverpic;
        private String desc;
        private int id;
        private String title;

        public String getAuthor() {
            return author;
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

        public String getTitle() {
            return title;
        }
    }
}
