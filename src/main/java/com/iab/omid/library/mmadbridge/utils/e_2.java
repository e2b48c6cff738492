/*
 * Stores an HDMI audio output status in a static field that a broadcast receiver, registered by
 * a(Context), sets on each plug event. The field remains UNKNOWN until that receiver is registered
 * and an event arrives. The getter a() passes the field through only when a_2.a() returns the CTV
 * category, and returns UNKNOWN otherwise.
 */
package com.iab.omid.library.mmadbridge.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import androidx.annotation.NonNull;

import com.iab.omid.library.mmadbridge.adsession.DeviceCategory;
import com.iab.omid.library.mmadbridge.adsession.OutputDeviceStatus;
import com.safedk.android.utils.Logger;

public class e_2 {

    /**
     * One value shared by the getter and every receiver that a(Context) has registered.
     */
    private static OutputDeviceStatus a = OutputDeviceStatus.UNKNOWN;

    public static OutputDeviceStatus a() {
        if (a_2.a() != DeviceCategory.CTV) {
            return OutputDeviceStatus.UNKNOWN;
        }
        return a;
    }

    public static void a(@NonNull Context context) {
        IntentFilter filter = new IntentFilter(AudioManager.ACTION_HDMI_AUDIO_PLUG);
        // Repeated calls register further receivers, each writing this same static field.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Logger.d("OpenMeasurement|SafeDK: Execution> Lcom/iab/omid/library/mmadbridge/utils/e$a;->onReceive(Landroid/content/Context;Landroid/content/Intent;)V");
                safedk_e$a_onReceive_935f7ce70076734408689da39df28f3c(context, intent);
            }

            public void safedk_e$a_onReceive_935f7ce70076734408689da39df28f3c(Context context, Intent intent) {
                if (intent.getAction() == AudioManager.ACTION_HDMI_AUDIO_PLUG) {
                    // If the extra is absent the default -1 applies; it and any value other than 0
                    // or 1 leave the status untouched, while 0 (unplugged) gives NOT_DETECTED and
                    // 1 (plugged) gives UNKNOWN.
                    int state = intent.getIntExtra(AudioManager.EXTRA_AUDIO_PLUG_STATE, -1);
                    if (state == 0) {
                        e_2.a = OutputDeviceStatus.NOT_DETECTED;
                    } else if (state == 1) {
                        e_2.a = OutputDeviceStatus.UNKNOWN;
                    }
                }
            }
        }, filter);
    }

}
