// Stand-in for OutputDeviceStatus of the IAB Open Measurement SDK as repackaged inside the Mintegral SDK (not public).
package com.iab.omid.library.mmadbridge.adsession;

public enum OutputDeviceStatus {
    UNKNOWN, NOT_DETECTED
}
