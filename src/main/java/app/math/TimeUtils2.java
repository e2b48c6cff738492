package app.math;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Current time as strings.
 */
public final class TimeUtils2 {

    /** Now in milliseconds. */
    public static String getTimeStamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    /** Now as yyyyMMddHHmmss, for file names. */
    public static String getTimeString() {
        // Locale.US keeps the digits ASCII on any device. A new formatter is made per call because
        // SimpleDateFormat instances are not thread-safe.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
    }
}
