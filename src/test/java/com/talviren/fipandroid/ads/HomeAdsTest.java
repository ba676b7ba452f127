package com.talviren.fipandroid.ads;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.talviren.fipandroid.AppHost;
import com.talviren.fipandroid.domain.ads.AdsDomain;
import com.talviren.fipandroid.domain.ads.enums.AdsStatus;
import com.talviren.fipandroid.home.HomeActivity;
import com.talviren.player.InProcessMediaSessions;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import standin.FipApiServer;

/** Home with ads enabled: the interstitial flow runs through the ad SDK and ends without an ad. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "fr", shadows = {InProcessMediaSessions.Session.class, InProcessMediaSessions.Controller.class,
    InProcessMediaSessions.Controls.class})
public class HomeAdsTest {

    private FipApiServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void adStatusRunsFromNotReadyToFinishedWhenNoAdComes() throws Exception {
        server = AppHost.start();
        // Synchronized because statuses may be added from other threads while this thread reads
        // the list in the loop below; subscribing before HomeActivity starts captures the first
        // NONE.
        List<AdsStatus> statuses = Collections.synchronizedList(new ArrayList<>());
        KoinJavaComponent.get(AdsDomain.class).getAdsStatus().subscribe(statuses::add);

        Robolectric.buildActivity(HomeActivity.class).setup();
        // At most 100 rounds of main-looper idle plus a 100 ms sleep, about 10 s, ending early
        // once FINISHED is seen.
        for (int i = 0; i < 100 && !statuses.contains(AdsStatus.FINISHED); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(100);
        }

        // Exact list: a repeated or extra status fails the test.
        assertEquals(List.of(AdsStatus.NONE, AdsStatus.NOT_READY, AdsStatus.FINISHED), statuses);
    }
}
