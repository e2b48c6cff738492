// Stand-in for OutputDeviceStatus of the IAB Open Measurement SDK as repackaged inside the AppLovin SDK (not public).
package com.iab.omid.library.applovin.adsession;

public enum OutputDeviceStatus {
    UNKNOWN, NOT_DETECTED
}
