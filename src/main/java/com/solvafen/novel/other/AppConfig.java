package com.solvafen.novel.other;

/**
 * 应用配置类
 */
public final class AppConfig {

    /**
     * Fixed value: every caller gets the same channel code, whatever the build.
     */
    public static String getChannelCode() {
        return "7777777";
    }

    public static String getPackageName() {
        return "com.solvafen.novel";
    }

    /**
     * Default number of items per page, fixed at 32.
     */
    public static int getDefaultPageSize() {
        return 32;
    }

    /**
     * Version code of this build, the one Settings shows as "Ver:32".
     */
    public static int getVersionCode() {
        return 32;
    }

    /**
     * Bugly crash-report app id; this build has none.
     */
    public static String getBuglyAppId() {
        return "";
    }
}
