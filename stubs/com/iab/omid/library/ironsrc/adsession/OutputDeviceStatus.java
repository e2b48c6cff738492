// Stand-in for OutputDeviceStatus of the IAB Open Measurement SDK as repackaged inside the ironSource SDK (not public).
package com.iab.omid.library.ironsrc.adsession;

public enum OutputDeviceStatus {
    UNKNOWN, NOT_DETECTED
}
