// Stand-in for MaxRewardedAd of the AppLovin MAX SDK (an ad service): a local ad that loads (unless testNoFill), plays through and rewards.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd {

    /** Test hook: while set, loads fail as with no ad to fill. */
    public static boolean testNoFill;
    private static final Map<String, MaxRewardedAd> INSTANCES = new HashMap<>();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final MaxAd mAd = new MaxAd() {
    };
    private MaxRewardedAdListener mListener;
    private boolean mReady;
    private final String mAdUnitId;

    public static synchronized MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        return INSTANCES.computeIfAbsent(adUnitId, MaxRewardedAd::new);
    }

    private MaxRewardedAd(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setListener(MaxRewardedAdListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        mHandler.post(() -> {
            mReady = !testNoFill;
            if (testNoFill) {
                mListener.onAdLoadFailed(mAdUnitId, new MaxError() {
                });
            } else {
                mListener.onAdLoaded(mAd);
            }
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
        // Runs every callback at once with nothing on screen and always rewards, unlike the real
        // SDK, whose full-screen ad can be closed before the reward.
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
