// Stand-in for the Line platform of MobTech's ShareSDK (a sign-in/share service): its name.
package cn.sharesdk.line;

public class Line {

    public static final String NAME = "Line";
}
