// Stand-in for the MNG Ads SDK (not served): initialises, then answers every interstitial load with "no ad" (no ad service is called).
package com.mngads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import com.mngads.listener.MNGAdsSDKFactoryListener;
import com.mngads.listener.MNGInterstitialListener;

public class MNGAdsFactory {
    private static final String TAG = "MNGAds";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static boolean debug;
    private static boolean initialized;
    private static MNGAdsSDKFactoryListener factoryListener;

    private MNGInterstitialListener interstitialListener;
    private String placementId;
    private int timeOut;
    private boolean busy;

    public MNGAdsFactory(Context context) {
    }

    public static void setDebugModeEnabled(boolean enabled) {
        debug = enabled;
    }

    /** Initialisation ends on the main thread, after the caller has set its listener. */
    public static void initialize(Context context, String appId) {
        Log.i(TAG, "initialize app " + appId + (debug ? " (debug)" : ""));
        MAIN.post(() -> {
            initialized = true;
            if (factoryListener != null) factoryListener.onMNGAdsSDKFactoryDidFinishInitializing();
        });
    }

    public static void setMNGAdsSDKFactoryListener(MNGAdsSDKFactoryListener listener) {
        factoryListener = listener;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    public void setInterstitialListener(MNGInterstitialListener listener) {
        interstitialListener = listener;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public boolean isBusy() {
        return busy;
    }

    /** There is no ad to show: the load fails once the main thread is free. */
    public void loadInterstitial(boolean autoDisplay) {
        busy = true;
        Log.i(TAG, "load interstitial " + placementId + ", timeout " + timeOut + " s");
        MAIN.post(() -> {
            busy = false;
            Exception noAd = new Exception(initialized ? "No ad to show" : "SDK not initialised");
            if (interstitialListener != null) interstitialListener.interstitialDidFail(noAd);
        });
    }

    /** Nothing was loaded, so nothing is shown. */
    public boolean displayInterstitial() {
        return false;
    }
}
