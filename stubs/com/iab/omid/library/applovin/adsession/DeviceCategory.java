// Stand-in for DeviceCategory of the IAB Open Measurement SDK as repackaged inside the AppLovin SDK (not public).
package com.iab.omid.library.applovin.adsession;

public enum DeviceCategory {
    CTV, MOBILE
}
