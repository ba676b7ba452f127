// Stand-in for the MNG Ads SDK (not served): told how an interstitial load / display ended.
package com.mngads.listener;

public interface MNGInterstitialListener {
    void interstitialDidLoad();

    void interstitialDidFail(Exception e);

    void interstitialDisappear();
}
