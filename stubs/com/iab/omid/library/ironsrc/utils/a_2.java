// Stand-in for the device helper a of the IAB Open Measurement SDK as repackaged inside the ironSource SDK (not public): the category from the UI mode.
package com.iab.omid.library.ironsrc.utils;

import android.content.res.Configuration;
import android.content.res.Resources;

import com.iab.omid.library.ironsrc.adsession.DeviceCategory;

public final class a_2 {

    public static DeviceCategory a() {
        int type = Resources.getSystem().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK;
        return type == Configuration.UI_MODE_TYPE_TELEVISION ? DeviceCategory.CTV : DeviceCategory.MOBILE;
    }
}
