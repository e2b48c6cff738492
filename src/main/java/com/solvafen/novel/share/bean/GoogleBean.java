/*
 * Carries a trade number, a package value and a product id, all read-only.
 */
package com.solvafen.novel.share.bean;

import com.google.gson.annotations.SerializedName;

public class GoogleBean {

    private String out_trade_no;
    /**
     * "package" is a Java keyword, so the field is named packageX and Gson maps it to the JSON key
     * "package".
     */
    @SerializedName("package")
    private String packageX;
    private String productId;

    public String getOutTradeNo() {
        return out_trade_no;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getProductId() {
        return productId;
    }
}
