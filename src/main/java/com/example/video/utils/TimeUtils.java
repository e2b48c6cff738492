package com.example.video.utils;

/**
 * Time labels of the player.
 */
public class TimeUtils {

    public static final TimeUtils INSTANCE = new TimeUtils();

    /** Seconds as "mm:ss", or "h:mm:ss" from one hour on; e.g. 75 gives "01:15". */
    public String timeConversion(int seconds) {
        // For example, 3725 gives 1 hour, 2 minutes and 5 seconds, shown as "1:02:05"; hours are
        // not padded.
        int hours = seconds / 3600, minutes = seconds / 60 % 60;
        return hours > 0 ? String.format("%d:%02d:%02d", hours, minutes, seconds % 60)
                : String.format("%02d:%02d", minutes, seconds % 60);
    }
}
