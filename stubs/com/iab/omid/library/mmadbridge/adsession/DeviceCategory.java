// Stand-in for DeviceCategory of the IAB Open Measurement SDK as repackaged inside the Mintegral SDK (not public).
package com.iab.omid.library.mmadbridge.adsession;

public enum DeviceCategory {
    CTV, MOBILE
}
