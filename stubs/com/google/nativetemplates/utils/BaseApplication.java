// Stand-in for the (not served) ads helper library: application base class with the app-open ad; shows no ad.
package com.google.nativetemplates.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

public class BaseApplication extends Application {
    private static final AppOpenAdManager APP_OPEN_AD_MANAGER = new AppOpenAdManager();

    public static AppOpenAdManager getAppOpenAdManager() { return APP_OPEN_AD_MANAGER; }

    // No ad to show: the caller goes on at once.
    public void showAdIfAvailable(Activity activity, OnShowAdCompleteListener listener) {
        listener.onShowAdComplete();
    }

    public interface OnShowAdCompleteListener {
        void onShowAdComplete();
    }

    public static final class AppOpenAdManager {
        private AppOpenAdManager() {}

        public void loadAd(Context context) {}
    }
}
