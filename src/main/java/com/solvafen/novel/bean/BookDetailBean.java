/*
 * Holds one book's detail data as private fields with getters: text fields, counts, scores, flags,
 * and four lists of labels, rewards, comments and guessed books. Each Reward wraps a User that
 * carries only a nickname and an avatar. CommentsBean is the only type here with setters, for its
 * like count and is_admire text; every other field can only be read.
 */
package com.solvafen.novel.bean;

import java.util.List;

public class BookDetailBean {

    private String title;
    private String coverpic;
    private String classify;
    private String author;
    private String desc;
    private int allchapter;
    private int iswz;
    /**
     * Every list field stays null until filled, and each getter returns the list itself rather
     * than a copy, so callers must null-check it and any change they make reaches this bean.
     */
    private List<Label> label;
    private int read;
    private int rewards_total;
    /**
     * updated_at and created_at are raw strings; no date parsing happens here.
     */
    private String updated_at;
    /**
     * average_score is a double but average_star is a String, so the star value needs parsing
     * before any arithmetic.
     */
    private double average_score;
    private String average_star;
    /**
     * is_shelve and isvip are strings, not booleans, so their states can only be compared as text.
     */
    private String is_shelve;
    private int hots;
    private String banner_img;
    private String banner_type;
    private String isvip;
    /**
     * total_comments is stored apart from the comments list, and nothing here keeps it equal to
     * that list's size; the same holds for rewards_total and rewards.
     */
    private int total_comments;
    private List<Reward> rewards;
    private List<CommentsBean> comments;
    private List<GuessBean> guess;
    private int btype;
    private String created_at;

    public List<CommentsBean> getComments() {
        return comments;
    }

    public int getAllchapter() {
        return allchapter;
    }

    public String getAuthor() {
        return author;
    }

    public double getAverage_score() {
        return average_score;
    }

    public String getAverage_star() {
        return average_star;
    }

    public String getBanner_type() {
        return banner_type;
    }

    public String getBanner_img() {
        return banner_img;
    }

    public int getBtype() {
        return btype;
    }

    public String getClassify() {
        return classify;
    }

    public String getCoverpic() {
        return coverpic;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getDesc() {
        return desc;
    }

    public int getHots() {
        return hots;
    }

    public List<GuessBean> getGuess() {
        return guess;
    }

    public String getIs_shelve() {
        return is_shelve;
    }

    public String getIsvip() {
        return isvip;
    }

    public List<Label> getLabel() {
        return label;
    }

    public int getIswz() {
        return iswz;
    }

    public int getRead() {
        return read;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public int getRewards_total() {
        return rewards_total;
    }

    public List<Reward> getRewards() {
        return rewards;
    }

    public String getTitle() {
        return title;
    }

    public int getTotal_comments() {
        return total_comments;
    }

    /**
     * Pairs an int id with a name and serves as the element type of the label list.
     */
    public static class Label {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Wraps one User; getUser returns null when no user was filled in.
     */
    public static class Reward {

        private User user;

        public User getUser() {
            return user;
        }

    }

    public static class CommentsBean {
        private String nickname;
        private int star;
        private String is_vip;
        private String avatar;
        private String content;
        private int likes;
        private String is_admire;
        private int id;
        private String updated_at;

        public String getUpdated_at() {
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

        public String getIs_admire() {
            return is_admire;
        }

        /**
         * Stores the given text as is, null included, with no check on its value.
         */
        public void setIs_admire(String is_admire) {
            this.is_admire = is_admire;
        }

        public int getLikes() {
            return likes;
        }

        /**
         * Stores the count as given; nothing here keeps it non-negative.
         */
        public void setLikes(int likes) {
            this.likes = likes;
        }

        public String getIs_vip() {
            return is_vip;
        }

        public String getNickname() {
            return nickname;
        }

        public int getStar() {
            return star;
        }

    }

    public static class User {

        private String nickname;
        private String avatar;

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }
    }

    /**
     * Short book entry for the guess list; its isvip is a String, while BookMoreBean.ListBean
     * keeps isvip as an int.
     */
    public static class GuessBean {

        private int id;
        private String coverpic;
        private String isvip;
        private String title;

        public String getCoverpic() {
            return coverpic;
        }

        public int getId() {
            return id;
        }

        public String getIsvip() {
            return isvip;
        }

        public String getTitle() {
            return title;
        }
    }

}
