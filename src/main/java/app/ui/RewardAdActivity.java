/*
 * Drives an AppLovin MAX rewarded ad through static state. initAdSdk initializes the SDK and then
 * calls loadRewardedAd, which binds the ad unit to HomeActivity.instance, attaches the shared
 * listener and starts a load. The listener reloads after the ad is shown or hidden, retries failed
 * loads after a delay, and calls WealFragment.getReward when the user earns the reward. The
 * activity itself sets up no layout or views.
 */
package app.ui;

import android.app.Activity;
import android.os.Handler;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.solvafen.novel.common.MyActivity;
import com.solvafen.novel.jsReader.utils.ToastUtils;
import com.solvafen.novel.ui.fragment.myFragment.WealFragment;

import java.util.concurrent.TimeUnit;

import app.ads.HomeActivity;

@Inject
public class RewardAdActivity extends MyActivity {

    public static MaxRewardedAd rewardedAd;
    public static int retryCount;
    public static int backoffPower;

    /**
     * rewardedAd stays null until loadRewardedAd has run, so this must only be called after the
     * initAdSdk callback. An ad that isn't ready is silently skipped.
     */
    public static void showRewardedAd() {
        if (rewardedAd.isReady()) {
            rewardedAd.showAd();
        }
    }

    static MaxRewardedAdListener rewardedListener = new MaxRewardedAdListener() {

        @Override
        public void onAdLoaded(MaxAd ad) {
            retryCount = 0;
        }

        @Override
        public void onAdDisplayed(MaxAd ad) {
            rewardedAd.loadAd();
        }

        @Override
        public void onAdHidden(MaxAd ad) {
            rewardedAd.loadAd();
        }

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError error) {
            // retryCount counts retries since the last successful load. Failures seen with a count
            // of 0 or 1 schedule a retry, and the third failure in a row shows a toast and stops.
            if (retryCount > 1) {
                ToastUtils.show("暫無廣告請稍後再試！");
                return;
            }
            // The delay is 2 raised to backoffPower capped at 6, in seconds. A backoffPower of 0
            // gives 1000 ms, and the cap gives 64000 ms.
            long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, backoffPower)));
            // Handler() binds to the looper of the thread running this callback.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    rewardedAd.loadAd();
                }
            }, delayMillis);
            retryCount++;
        }

        @Override
        public void onAdClicked(MaxAd ad) {
        }

        @Override
        public void onRewardedVideoStarted(MaxAd ad) {
        }

        @Override
        public void onRewardedVideoCompleted(MaxAd ad) {
            loadRewardedAd();
        }

        @Override
        public void onUserRewarded(MaxAd ad, MaxReward reward) {
            WealFragment.getReward();
        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        }
    };

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    public static void initAdSdk(Activity activity) {
        AppLovinSdk.getInstance(activity).setMediationProvider("max");
        AppLovinSdk.initializeSdk(activity, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                loadRewardedAd();
            }
        });
    }

    public static void loadRewardedAd() {
        rewardedAd = MaxRewardedAd.getInstance("YOUR_AD_UNIT_ID", HomeActivity.instance);

        rewardedAd.setListener(rewardedListener);

        rewardedAd.loadAd();
    }
}
