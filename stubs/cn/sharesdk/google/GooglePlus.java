// Stand-in for the GooglePlus platform of MobTech's ShareSDK (a sign-in/share service): its name.
package cn.sharesdk.google;

public class GooglePlus {

    public static final String NAME = "GooglePlus";
}
