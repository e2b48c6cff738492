// Stand-in for the WhatsApp platform of MobTech's ShareSDK (a sign-in/share service): its name.
package cn.sharesdk.whatsapp;

public class WhatsApp {

    public static final String NAME = "WhatsApp";
}
