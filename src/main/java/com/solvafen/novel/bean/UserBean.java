/*
 * Carries the signed-in user's profile, VIP state and tokens, and can move between components as a
 * Parcelable. writeToParcel and the Parcel constructor handle the same fourteen fields in the same
 * order, and reading relies purely on that position. Adding, removing or reordering a field must
 * therefore change both methods together, or every later field shifts. Only nickname, gender, sign
 * and isvip can be changed after creation.
 */
package com.solvafen.novel.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

/**
 * The signed-in user as login and user_info return it; kept in MMKV under "userInfo". isvip is
 * "1" for a VIP, vip_info (expire_at) is null for others.
 */
public class UserBean implements Parcelable {

    private String id;
    private String user_id;
    private String nickname;
    private String avatar;
    private String gender;
    private String sign;
    private String phone;
    private String isvip;
    /**
     * May be null; writeMap and readHashMap carry a null map through as null.
     */
    private Map<String, String> vip_info;
    private String need_bind;
    private String hobby_selected;
    private String access_token;
    private String token_type;
    private String token;

    /**
     * Leaves every field null.
     */
    public UserBean() {
    }

    public String getId() {
        return id;
    }

    public String getUserId() {
        return user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getPhone() {
        return phone;
    }

    public String getIsvip() {
        return isvip;
    }

    public void setIsvip(String isvip) {
        this.isvip = isvip;
    }

    public Map<String, String> getVipInfo() {
        return vip_info;
    }

    public String getNeedBind() {
        return need_bind;
    }

    public String getHobbySelected() {
        return hobby_selected;
    }

    public String getAccessToken() {
        return access_token;
    }

    public String getTokenType() {
        return token_type;
    }

    public String getToken() {
        return token;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(user_id);
        dest.writeString(nickname);
        dest.writeString(avatar);
        dest.writeString(gender);
        dest.writeString(sign);
        dest.writeString(phone);
        dest.writeString(isvip);
        // Written as a generic map, so readHashMap brings it back as a HashMap whatever Map type
        // was stored.
        dest.writeMap(vip_info);
        dest.writeString(need_bind);
        dest.writeString(hobby_selected);
        dest.writeString(access_token);
        dest.writeString(token_type);
        dest.writeString(token);
    }

    @SuppressWarnings("unchecked")
    protected UserBean(Parcel in) {
        id = in.readString();
        user_id = in.readString();
        nickname = in.readString();
        avatar = in.readString();
        gender = in.readString();
        sign = in.readString();
        phone = in.readString();
        isvip = in.readString();
        // A null class loader falls back to the framework's default, which is enough for String
        // keys and values.
        vip_info = in.readHashMap(null);
        need_bind = in.readString();
        hobby_selected = in.readString();
        access_token = in.readString();
        token_type = in.readString();
        token = in.readString();
    }

    /**
     * Parcelable requires this static CREATOR to rebuild the bean; newArray supplies typed arrays.
     */
    public static final Creator<UserBean> CREATOR = new Creator<UserBean>() {
        @Override
        public UserBean createFromParcel(Parcel source) {
            return new UserBean(source);
        }

        @Override
        public UserBean[] newArray(int size) {
            return new UserBean[size];
        }
    };
}
