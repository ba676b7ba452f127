/*
 * Shows interstitial ads for any activity that extends this class, driven by two LiveData values
 * in the shared view model. On create it observes adsStatus and adsInitialized. A NOT_READY status
 * sets up the ads factory from the view model's config, and the listeners report back into
 * displayStatus and factoryStatus. A true initialized value loads an interstitial if the factory
 * is idle, and a READY status displays it.
 */
package com.talviren.fipandroid.ads

import android.os.Bundle
import androidx.lifecycle.Observer
import com.mngads.MNGAdsFactory
import com.talviren.fipandroid.common.ui.BaseActivity
import com.talviren.fipandroid.domain.ads.AdsConfigDto
import com.talviren.fipandroid.domain.ads.enums.AdsStatus
import com.talviren.radio.lemouv.android.ads.listeners.MouvMNGAdsSDKFactoryListener
import com.talviren.radio.lemouv.android.ads.listeners.MouvMNGInterstitialListener
import org.koin.android.viewmodel.ext.android.viewModel

abstract class AdsActivity : BaseActivity() {

    protected val adsViewModel by viewModel<AdsViewModel>()

    /**
     * Stays null until the first NOT_READY status, and the null check in initMNGAds keeps setup to
     * one run per activity instance.
     */
    private var adInterstitialFactory: MNGAdsFactory? = null

    private val adsStatusObserver = Observer<AdsStatus> { newStatus ->
        when (newStatus) {
            AdsStatus.NOT_READY -> initMNGAds(adsViewModel.getAdsConfiguration())
            AdsStatus.READY -> adInterstitialFactory?.displayInterstitial()
            else -> {
                // Do nothing
            }
        }
    }

    private val adsInitializedObserver = Observer<Boolean> { newAdsInitialized ->
        if (newAdsInitialized &&
            adInterstitialFactory?.isBusy == false
        ) {
            adInterstitialFactory?.loadInterstitial(false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeViewModel()
    }

    private fun observeViewModel() {
        // This activity is the lifecycle owner, so both observers are removed when it is
        // destroyed.
        adsViewModel.adsStatus.observe(this, adsStatusObserver)
        adsViewModel.adsInitialized.observe(this, adsInitializedObserver)
    }

    private fun initMNGAds(config: AdsConfigDto) {
        if (adInterstitialFactory == null) {
            MNGAdsFactory.setDebugModeEnabled(config.isInDebugMode)
            MNGAdsFactory.initialize(this, config.appId)

            adInterstitialFactory = MNGAdsFactory(this)
            adInterstitialFactory?.setTimeOut(config.timeout)
            adInterstitialFactory?.setInterstitialListener(
                MouvMNGInterstitialListener(adsViewModel.displayStatus)
            )
            // This listener is registered through the class, not the factory instance.
            MNGAdsFactory.setMNGAdsSDKFactoryListener(
                MouvMNGAdsSDKFactoryListener(adsViewModel.factoryStatus)
            )
            adInterstitialFactory?.setPlacementId(config.placementId)
        }
    }
}
