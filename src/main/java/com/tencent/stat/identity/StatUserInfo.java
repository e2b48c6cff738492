/*
 * Holds the device identity record: a user id, a MAC address, a machine id and a timestamp. Its
 * JSON form with the keys "ui", "mc", "mid" and "ts" is what the stores save via toString() and
 * read back via fromJson().
 */
package com.tencent.stat.identity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统生成的唯一标识信息
 * <p>
 * 结构字段包括：用户id、mc、机器id、时间戳
 */
@SuppressWarnings("WeakerAccess")
public final class StatUserInfo {
    String userId = null;
    String macAddress = null;
    /**
     * The default "0" is far shorter than the 40 characters isValidHash requires, so a record that
     * was never filled in is treated as invalid when read.
     */
    String machineId = "0";
    long timestamp = 0L;

    /**
     * Blank input or malformed JSON gives a record with defaults. On a JSONException, fields
     * parsed before the failure keep their values, and null JSON entries leave a field unchanged.
     */
    static StatUserInfo fromJson(String json) {
        StatUserInfo userInfo = new StatUserInfo();
        if (StatUtils.isNotBlank(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                if (!jsonObject.isNull("ui")) {
                    userInfo.userId = jsonObject.getString("ui");
                }
                if (!jsonObject.isNull("mc")) {
                    userInfo.macAddress = jsonObject.getString("mc");
                }
                if (!jsonObject.isNull("mid")) {
                    userInfo.machineId = jsonObject.getString("mid");
                }
                if (!jsonObject.isNull("ts")) {
                    userInfo.timestamp = jsonObject.getLong("ts");
                }
            } catch (JSONException ignored) {

            }
        }
        return userInfo;
    }

    private JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Blank fields are left out of the JSON, while "ts" is always written, so even an
            // empty record serializes to an object with a timestamp.
            StatUtils.putIfNotEmpty(jsonObject, "ui", this.userId);
            StatUtils.putIfNotEmpty(jsonObject, "mc", this.macAddress);
            StatUtils.putIfNotEmpty(jsonObject, "mid", this.machineId);
            jsonObject.put("ts", this.timestamp);
        } catch (JSONException ignored) {

        }
        return jsonObject;
    }

    /**
     * 获取设备标识信息
     */
    public final String getMachineId() {
        return machineId;
    }

    @Override
    public final String toString() {
        return toJson().toString();
    }
}
