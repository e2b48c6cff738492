/*
 * Helpers for the identity stores. They encode and decode stored strings, with DataCodec followed
 * by Base64 and the reverse, and check blank and hash-length rules and permissions. They also read
 * the phone device id and the Wi-Fi MAC address. Every method catches its failures and returns a
 * fallback: the input, false or an empty string.
 */
package com.tencent.stat.identity;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Base64;

import com.tencent.wxop.stat.common.DataCodec;

import org.json.JSONException;
import org.json.JSONObject;

public final class StatUtils {
    /**
     * Reverses compressAndEncode: decode the Base64 text, pass the bytes through DataCodec.decode,
     * then read them as UTF-8.
     */
    static String decodeAndDecompress(String debase64dataToDecompress) {
        // 输入为 null 时返回 null
        if (debase64dataToDecompress == null) {
            return null;
        }

        // 系统版本小于8的时候，不做解码处理,直接返回
        else if (Build.VERSION.SDK_INT < 8) {
            return debase64dataToDecompress;
        }

        // 系统版本不小于8的时候,做解码处理并返回,失败时返回原值
        try {
            // Tabs, line breaks and carriage returns are stripped from the decoded text, and
            // surrounding whitespace is trimmed.
            return new String(DataCodec.decode(Base64.decode(debase64dataToDecompress.getBytes("UTF-8"), 0)), "UTF-8").trim().replace("\t", "").replace("\n", "").replace("\r", "");
        } catch (Throwable throwable) {
            logError("decode error", throwable);
            // When decoding fails, the input comes back unchanged, so the caller gets undecoded
            // text and not null.
            return debase64dataToDecompress;
        }
    }

    static String compressAndEncode(String debase64Value) {
        // 输入为 null 时返回 null

        // 系统版本小于8的时候，不做编码处理,直接返回
        if (debase64Value == null) {
            return null;
        } else if (Build.VERSION.SDK_INT < 8) {
            return debase64Value;
        }

        // 系统版本不小于8的时候，做编码处理并返回base64字符串,失败时返回原值
        try {
            // Base64 flag 0 is DEFAULT, which wraps long output with line breaks. Removing "\n",
            // "\r" and "\t" keeps the result on one line, which ExternalStorageStore's line-based
            // file format needs.
            return new String(Base64.encode(DataCodec.encode(debase64Value.getBytes("UTF-8")), 0), "UTF-8").trim().replace("\t", "").replace("\n", "").replace("\r", "");
        } catch (Throwable throwable) {
            logError("decode error", throwable);
            return debase64Value;
        }
    }

    static void putIfNotEmpty(JSONObject jsonObject, String title, String abstractTitle) throws JSONException {
        if (StatUtils.isNotBlank(abstractTitle))
            jsonObject.put(title, abstractTitle);
    }

    /**
     * The trimmed string must have at least 40 characters. For example, a 40-character hex string
     * passes, and the default "0" fails.
     */
    public static boolean isValidHash(String mval) {
        return mval != null && (mval.trim().length() >= 40);
    }

    static boolean hasPermission(Context context, String permission) {
        boolean check = false;
        try {
            // 0 is PackageManager.PERMISSION_GRANTED. A thrown exception leaves the result false.
            check = (context.getPackageManager().checkPermission(permission, context.getPackageName()) == 0);
        } catch (Throwable throwable) {
            logError("checkPermission error", throwable);
        }
        return check;
    }

    static String getDeviceId2(Context context) {
        // 实例化TelephonyManager
        // 调用telephonyManager的getDeviceId方法获取到设备号
        // 返回设备号
        try {
            if (hasPermission(context, "android.permission.READ_PHONE_STATE")) {
                // "phone" is the TELEPHONY_SERVICE name.
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
                String deviceId = telephonyManager.getDeviceId();
                if (deviceId != null)
                    return deviceId;
            }
        } catch (Throwable ignored) {

        }

        // An empty string stands for a missing permission, a null id or a failure. saveToAll
        // stores it as is.
        return "";
    }

    static String getMacAddress2(Context context) {
        // 实例化WifiManager
        // 获取wifiManager的连接信息 wifiManager.getConnectionInfo()
        // 调用wifiInfo的getMacAddress()方法获取到MAC地址.

        // 判断ACCESS_WIFI_STATE权限是否打开
        String macAddress = "";
        // Without ACCESS_WIFI_STATE, the Wi-Fi service is never queried and an empty string is
        // returned.
        if (hasPermission(context, "android.permission.ACCESS_WIFI_STATE")) {
            try {
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                if (wifiManager == null) // return blank
                    return macAddress;
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                macAddress = wifiInfo.getMacAddress(); // 获取mac address
            } catch (Exception e) {
                new StringBuilder("get wifi address error").append(e);
            }
        }
        return macAddress;
    }

    /**
     * Whitespace-only strings count as blank, so "  " fails this check.
     */
    static boolean isNotBlank(String str) {
        return str != null && str.trim().length() != 0;
    }

    private static void logError(String error, Throwable throwable) {

    }
}
