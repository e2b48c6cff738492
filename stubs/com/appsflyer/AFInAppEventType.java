// Stand-in for AFInAppEventType of the AppsFlyer SDK (an analytics service).
package com.appsflyer;

public interface AFInAppEventType {

    String PURCHASE = "af_purchase";
}
