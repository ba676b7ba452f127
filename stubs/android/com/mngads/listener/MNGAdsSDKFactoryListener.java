// Stand-in for the MNG Ads SDK (not served): told how the SDK initialisation ended.
package com.mngads.listener;

public interface MNGAdsSDKFactoryListener {
    void onMNGAdsSDKFactoryDidFailInitialization(Exception e);

    void onMNGAdsSDKFactoryDidResetConfig();

    void onMNGAdsSDKFactoryDidFinishInitializing();
}
