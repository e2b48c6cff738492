/*
 * Holds app-wide settings as strings and two string lists, and can travel through an Android
 * Parcel. writeToParcel and the protected Parcel constructor form a pair that moves the same
 * twelve values in the same order, and CREATOR calls that constructor to rebuild an instance. Ten
 * of the twenty-two fields are left out of that pair.
 */
package com.solvafen.novel.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ConfigBean implements Parcelable {

    private String shelve_style;
    private String scene;
    private String is_rel;
    private String user_agreement;
    private String user_terms;
    private String invite_friends;
    private String share;
    private String sharepic;
    private String sharetitle;
    private String sharedescribe;
    private String android_download_page;
    private String android_download_url;
    /**
     * Version data, including android_version_code and android_version_must, is kept as strings,
     * so numeric comparison needs parsing.
     */
    private String android_version;
    private String android_version_code;
    private String android_version_must;
    private String android_version_desc;
    private String coin_name;
    /**
     * Null until filled; writeStringList and createStringArrayList carry a null list through the
     * Parcel as null.
     */
    private List<String> login_type;
    private List<String> share_type;
    private String share_url;
    private String rating_url;
    private String default_page;

    /**
     * Leaves every field null; the Parcel constructor is the only code here that fills fields.
     */
    public ConfigBean() {
    }

    public String getScene() {
        return scene;
    }

    public String getAndroidDownloadPage() {
        return android_download_page;
    }

    public String getAndroidDownloadUrl() {
        return android_download_url;
    }

    public String getAndroidVersion() {
        return android_version;
    }

    public String getAndroidVersionCode() {
        return android_version_code;
    }

    public String getAndroidVersionMust() {
        return android_version_must;
    }

    public String getAndroidVersionDesc() {
        return android_version_desc;
    }

    public String getCoinName() {
        return coin_name;
    }

    public List<String> getLoginType() {
        return login_type;
    }

    public String getShare() {
        return share;
    }

    public List<String> getShareType() {
        return share_type;
    }

    public String getRatingUrl() {
        return rating_url;
    }

    // 啟動後默認打開的頁面（"book" / "video"）
    public String getDefaultPage() {
        return default_page;
    }

    public String getShareUrl() {
        return share_url;
    }

    public String getSharepic() {
        return sharepic;
    }

    public String getSharedescribe() {
        return sharedescribe;
    }

    public String getSharetitle() {
        return sharetitle;
    }

    public String getShelveStyle() {
        return shelve_style;
    }

    public String getUserTerms() {
        return user_terms;
    }

    public String getUserAgreement() {
        return user_agreement;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor exactly, because Parcel values carry
        // no names and reordering one shifts every later field. scene, the android_* fields and
        // share_url, rating_url and default_page are not written, so a copy read back holds null for
        // them.
        dest.writeString(this.shelve_style);
        dest.writeString(this.is_rel);
        dest.writeString(this.user_agreement);
        dest.writeString(this.user_terms);
        dest.writeString(this.invite_friends);
        dest.writeString(this.share);
        dest.writeString(this.sharepic);
        dest.writeString(this.sharetitle);
        dest.writeString(this.sharedescribe);
        dest.writeString(this.coin_name);
        dest.writeStringList(this.login_type);
        dest.writeStringList(this.share_type);
    }

    /**
     * Reads the values back in exactly the order writeToParcel wrote them, and readString returns
     * null for a string that was written as null. A new Parcel field must be added at the same
     * position in both methods.
     */
    protected ConfigBean(Parcel in) {
        this.shelve_style = in.readString();
        this.is_rel = in.readString();
        this.user_agreement = in.readString();
        this.user_terms = in.readString();
        this.invite_friends = in.readString();
        this.share = in.readString();
        this.sharepic = in.readString();
        this.sharetitle = in.readString();
        this.sharedescribe = in.readString();
        this.coin_name = in.readString();
        // createStringArrayList builds a new ArrayList, so the rebuilt copy does not share its
        // lists with the original.
        this.login_type = in.createStringArrayList();
        this.share_type = in.createStringArrayList();
    }

    /**
     * Android requires a static field named CREATOR on every Parcelable; createFromParcel passes
     * the Parcel to the protected constructor.
     */
    public static final Creator<ConfigBean> CREATOR = new Creator<ConfigBean>() {
        @Override
        public ConfigBean createFromParcel(Parcel source) {
            return new ConfigBean(source);
        }

        @Override
        public ConfigBean[] newArray(int size) {
            // Returns an array of nulls of the requested size.
            return new ConfigBean[size];
        }
    };
}
