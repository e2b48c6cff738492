/*
 * Holds a book's rating summary and a list of comments, each of which may carry replies with a
 * nickname and content. ListBean alone has setters, for its like count and is_admire text. Getters
 * use camelCase names over snake_case fields, such as getTotalScorePerson for total_score_person.
 */
package com.solvafen.novel.bean;

import java.util.List;

public class CommentBean {

    private String coverpic;
    private String title;
    /**
     * average_score is a float and average_star an int here, unlike the double and String used in
     * BookDetailBean.
     */
    private float average_score;
    private int average_star;
    private int total_score_person;
    private List<ListBean> list;

    public float getAverageScore() {
        return average_score;
    }

    public int getAverageStar() {
        return average_star;
    }

    public String getCoverpic() {
        return coverpic;
    }

    public List<ListBean> getList() {
        return list;
    }

    public int getTotalScorePerson() {
        return total_score_person;
    }

    public String getTitle() {
        return title;
    }

    public static class ListBean {

        private String nickname;
        private String is_vip;
        private String avatar;
        private String content;
        private int likes;
        private String is_admire;
        private int id;
        private String updated_at;
        /**
         * Stays null unless filled, so callers must null-check it before iterating replies.
         */
        private List<ReplyBean> reply;

        public String getUpdatedAt() {
            return updated_at;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getContent() {
            return content;
        }

        public int getId() {
            return id;
        }

        public String getIsAdmire() {
            return is_admire;
        }

        /**
         * Stores any text, null included, with no check.
         */
        public void setIsAdmire(String is_admire) {
            this.is_admire = is_admire;
        }

        public int getLikes() {
            return likes;
        }

        /**
         * Stores the count as given; nothing keeps it non-negative.
         */
        public void setLikes(int likes) {
            this.likes = likes;
        }

        public String getIsVip() {
            return is_vip;
        }

        public String getNickname() {
            return nickname;
        }


        public List<ReplyBean> getReply() {
            return reply;
        }

        /**
         * A reply keeps only a nickname and content, with no id or time.
         */
        public static class ReplyBean {

            private String nickname;
            private String content;

            public String getNickname() {
                return nickname;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
