// Stand-in for MaxRewardedAd of the AppLovin MAX SDK (an ad service): a local ad that always loads, plays through and rewards.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd {

    private static final Map<String, MaxRewardedAd> INSTANCES = new HashMap<>();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final MaxAd mAd = new MaxAd() {
    };
    private MaxRewardedAdListener mListener;
    private boolean mReady;

    public static synchronized MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        return INSTANCES.computeIfAbsent(adUnitId, id -> new MaxRewardedAd());
    }

    public void setListener(MaxRewardedAdListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        mHandler.post(() -> {
            mReady = true;
            mListener.onAdLoaded(mAd);
        });
    }

    public boolean isReady() {
        return mReady;
    }

    public void showAd() {
        if (!mReady) {
            return;
        }
        mReady = false;
        mHandler.post(() -> {
            mListener.onAdDisplayed(mAd);
            mListener.onRewardedVideoStarted(mAd);
            mListener.onRewardedVideoCompleted(mAd);
            mListener.onUserRewarded(mAd, new MaxReward() {
            });
            mListener.onAdHidden(mAd);
        });
    }
}
