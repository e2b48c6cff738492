package com.elvivex.base.app;

import android.app.Activity;
import android.content.Context;

import com.rallatia.serviceproviderbuilder.ServiceProvider;
import com.rallatia.serviceproviderbuilder.ServiceProviderPolicy;

/**
 * What the app offers its modules (the video part), looked up through ServiceProviderBuilder;
 * AppSkip implements it.
 */
@ServiceProvider(ServiceProviderPolicy.SINGLE)
public interface AppService {

    void stopLoading(Activity activity);

    void showLoading(Activity activity);

    void toLogin(Context context);

    /**
     * The results are boxed Booleans, so unboxing a null result would throw.
     */
    Boolean isLoggedIn();

    void toPayment(Context context);

    void shareApp(Activity activity);

    void setAgreed(Boolean status);

    Boolean isAgreed();

    /** Told when the short-video player starts preparing; the app has nothing to do then. */
    default void onPlayerPreparing(Activity activity) {
    }
}
