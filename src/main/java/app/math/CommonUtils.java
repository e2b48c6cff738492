/*
 * Static helpers for thousands formatting, VIP checks, lenient int parsing and image file names.
 * The static blocks set the rounding of the shared formatters and create the one Random that file
 * naming uses.
 */
package app.math;

import android.text.TextUtils;

import com.solvafen.novel.bean.UserBean;
import com.tencent.mmkv.MMKV;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Random;
import java.util.regex.Pattern;

public class CommonUtils {
    private static DecimalFormat oneDecimalFormat = new DecimalFormat("#.#");
    private static DecimalFormat twoDecimalFormat = new DecimalFormat("#.##");
    private static Random random;

    //保留1位有效小数，四舍五入
    static {
        oneDecimalFormat.setRoundingMode(RoundingMode.HALF_UP);
    }

    // 不四舍五入的保留2位有效小数
    static {
        twoDecimalFormat.setRoundingMode(RoundingMode.DOWN);
    }

    static {
        Pattern.compile("^[-\\+]?[\\d]*$");
    }

    static {
        random = new Random();
    }

    /*** 生成图片文件名*/
    public static String createImageFileName() {
        // Joins the stored uid (empty when absent), a timestamp and a random number from 0 to
        // 9998, with no separator between the last two.
        return "android_" + MMKV.defaultMMKV().decodeString("uid", "") + "_" + TimeUtils2.getTimeStamp() + random.nextInt(9999) + ".jpg";
    }

    /*** 千分位*/
    public static String formatThousands(String money) {
        DecimalFormat df = new DecimalFormat("###,###");
        // Parses the text as a double, so non-numeric text throws NumberFormatException. The
        // pattern keeps no decimals and uses DecimalFormat's default HALF_EVEN rounding, e.g.
        // "1234567.5" gives "1,234,568".
        return df.format(Double.parseDouble(money));
    }

    /*** 校验当前用户是否VIP。true=VIP;false=非VIP*/
    public static boolean isVipUser(UserBean mUserBean) {
        if (mUserBean == null) {
            return false;
        }
        if (mUserBean.getIsvip() == null) {
            return false;
        }
        // Only the exact string "1" counts as VIP.
        return TextUtils.equals("1", mUserBean.getIsvip());
    }

    /*** String转为Int, 转换失败则返回0*/
    public static int parseIntSafe(String string) {
        int num = 0;
        try {
            // Any parse failure, including null or a value outside the int range, leaves the
            // result at 0.
            num = Integer.parseInt(string);
        } catch (Exception e) {
        }
        return num;
    }
}
