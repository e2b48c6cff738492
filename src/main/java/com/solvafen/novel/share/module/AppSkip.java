/*
 * Implements AppService by passing each call to a static helper elsewhere in the app. Loading
 * indicators go to FragmentRegistry, login to LoginActivity and AppUtils, and payment and sharing
 * to HomeActivity. The agreement flag lives in the static ConfigManager.agreed field, so setAgreed
 * and isAgreed share process-wide state. AppSkip holds no fields of its own, so every instance
 * behaves the same.
 */
package com.solvafen.novel.share.module;

import android.app.Activity;
import android.content.Context;

import com.elvivex.base.app.AppService;
import com.rallatia.serviceproviderbuilder.ServiceImplementation;

import com.solvafen.novel.treader.util.AppUtils;

import app.ads.HomeActivity;

import app.coin.ConfigManager;

import app.sketch.FragmentRegistry;

import app.ui2.LoginActivity;

@ServiceImplementation
public class AppSkip implements AppService {

    @Override
    public void stopLoading(Activity activity) {
        // Unlike showLoading, this call does not pass the activity argument on.
        FragmentRegistry.stopLoading();
    }

    @Override
    public void showLoading(Activity activity) {
        FragmentRegistry.showLoading(activity);
    }

    @Override
    public void toLogin(Context context) {
        LoginActivity.start2(context);
    }

    @Override
    public Boolean isLoggedIn() {
        return AppUtils.isLoggedIn();
    }

    @Override
    public void toPayment(Context context) {
        HomeActivity.startPaymentActivity(context);
    }

    @Override
    public void shareApp(Activity activity) {
        HomeActivity.shareApp(activity);
    }

    @Override
    public void setAgreed(Boolean status) { ConfigManager.agreed =status; }

    @Override
    public Boolean isAgreed() { return ConfigManager.agreed; }

}
