// Stand-in for DeviceCategory of the IAB Open Measurement SDK as repackaged inside the ironSource SDK (not public).
package com.iab.omid.library.ironsrc.adsession;

public enum DeviceCategory {
    CTV, MOBILE
}
