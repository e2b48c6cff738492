// Stand-in for OnBannerListener of com.youth.banner 1.4.x (not served); callers override one name or the other.
package com.youth.banner.listener;

public interface OnBannerListener {

    default void OnBannerClick(int position) {
    }

    /** OnBannerClick */
    default void OooO00o(int position) {
    }
}
