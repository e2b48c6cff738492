// Stand-in for the Facebook platform of MobTech's ShareSDK (a sign-in/share service): its name.
package cn.sharesdk.facebook;

public class Facebook {

    public static final String NAME = "Facebook";
}
