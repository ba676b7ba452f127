/*
 * Subscribes to AdsDomain's display flag, built on a real FipAdsConfig, and checks that it starts
 * false and turns true on its own timer within 1.3 s of wall-clock time.
 */
package com.talviren.fipandroid.ads;

import android.app.Application;
import com.talviren.fipandroid.config.FipAdsConfig;
import com.talviren.fipandroid.domain.ads.AdsDomain;
import io.reactivex.observers.TestObserver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The ad display timer: an interstitial may show only once it has run. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdsDomainTest {

    @Test
    public void anAdMayShowOnlyOnceTheDisplayTimerHasRun() throws Exception {
        AdsDomain ads = new AdsDomain(new FipAdsConfig(RuntimeEnvironment.getApplication()));
        TestObserver<Boolean> shouldDisplay = ads.shouldDisplay().test();
        shouldDisplay.assertValues(false);

        // A real sleep with no looper idle; assertValues(false, true) then also requires exactly
        // one true and nothing after it.
        Thread.sleep(1300);
        shouldDisplay.assertValues(false, true);
    }
}
