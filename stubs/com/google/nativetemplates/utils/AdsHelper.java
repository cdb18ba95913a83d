// Stand-in for the (not served) ads helper library: interstitial and native ads; shows no ad.
package com.google.nativetemplates.utils;

import android.app.Activity;
import android.widget.FrameLayout;
import androidx.lifecycle.LifecycleOwner;

public final class AdsHelper {
    private AdsHelper() {}

    public static void showInterstitialIfLoadedWithoutCallback(Activity activity) {}

    // The placeholder is left as the layout has it.
    public static void loadNativeAdWithoutCallback(Activity activity, LifecycleOwner owner, FrameLayout placeholder, boolean large) {}
}
