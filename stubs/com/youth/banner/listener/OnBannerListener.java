// Stand-in for OnBannerListener of com.youth.banner 1.4.x (not served).
package com.youth.banner.listener;

public interface OnBannerListener {

    /**
     * This is a default no-op here, while in Banner the method is abstract.
     */
    default void OnBannerClick(int position) {
    }
}
