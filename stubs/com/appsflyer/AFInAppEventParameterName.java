// Stand-in for AFInAppEventParameterName of the AppsFlyer SDK (an analytics service).
package com.appsflyer;

public interface AFInAppEventParameterName {

    String CONTENT_ID = "af_content_id";
    String CONTENT_TYPE = "af_content_type";
    String CURRENCY = "af_currency";
    String REVENUE = "af_revenue";
}
