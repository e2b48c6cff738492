/*
 * Holds one comment's author nickname, avatar, VIP text, star rating, like count, admire text, id
 * and update time, read through camelCase getters. Unlike CommentBean.ListBean, it has a star
 * rating but no setters and no replies.
 */
package com.solvafen.novel.bean;

public class DetailCommentBean {

    private String nickname;
    private int star;
    private String is_vip;
    private String avatar;
    private String content;
    private int likes;
    private String is_admire;
    private int id;
    private String updated_at;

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

    public int getLikes() {
        return likes;
    }

    public String getIsVip() {
        return is_vip;
    }

    public String getNickname() {
        return nickname;
    }

    public int getStar() {
        return star;
    }
}
