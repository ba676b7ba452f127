/*
 * This test checks that the launcher's view model moves to Home when consent is never answered.
 * setUp initialises Firebase with the French remote config defaults and a consent SDK instance.
 * The view model is built from real use cases over these. `action` advances the main looper in 100
 * ms steps until the view model's event holds a screen or the wait runs out. No consent answer is
 * given anywhere, so the view model must decide on its own. Nothing may arrive in the first 5 s,
 * and Home must arrive within the next 10 s.
 */
package com.talviren.fipandroid.onboarding;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.talviren.fipandroid.R;
import com.talviren.fipandroid.data.remoteconfig.RemoteConfigDatastore;
import com.talviren.fipandroid.domain.analytics.usecase.SendAnalyticsTagUseCase;
import com.talviren.fipandroid.domain.migrationrf.MigrationRFUseCase;
import com.talviren.fipandroid.domain.packageinfo.usecases.IsOtherAppInstalledUseCase;
import com.talviren.fipandroid.rgpd.RgpdManager;
import io.didomi.sdk.Didomi;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The launcher's consent timeout. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "fr")
public class OnBoardingViewModelTest {

    private Application app;
    private FirebaseRemoteConfig remoteConfig;
    private Didomi didomi;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The test runs on a plain Application, so none of the app's own setup runs; Firebase is
        // initialised here.
        FirebaseApp.initializeApp(app);
        remoteConfig = FirebaseRemoteConfig.getInstance();
        // The defaults are applied before the view model reads the remote config.
        setDefaults(remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults_fr));
        didomi = Didomi.getInstance();
        didomi.initialize(app, "key", null, null, null, false);
        shadowOf(getMainLooper()).idle();
    }

    private static void setDefaults(Task<Void> defaults) {
        while (!defaults.isComplete()) Thread.yield();
    }

    private OnBoardingViewModel viewModel() {
        // The same remote config instance feeds both the migration use case and the view model.
        return new OnBoardingViewModel(new SendAnalyticsTagUseCase(), new IsOtherAppInstalledUseCase(),
                new RgpdManager(didomi, app), new MigrationRFUseCase(new RemoteConfigDatastore(app, remoteConfig)),
                remoteConfig);
    }

    /** Runs the main looper until the view model fires its next screen (the remote config answers on its threads). */
    private static OnBoardingViewModel.ViewAction action(OnBoardingViewModel viewModel, long ms) throws Exception {
        // Stops early once a value is set; for example, ms = 5000 gives at most 50 rounds, about 5
        // s of real time.
        for (long waited = 0; waited < ms && viewModel.getViewActionEvent().getLastValue() == null; waited += 100) {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idle();
        }
        // Null when the view model sent nothing within the wait.
        return viewModel.getViewActionEvent().getLastValue();
    }

    @Test
    public void noConsentAnswerWithinSixSecondsGoesHome() throws Exception {
        OnBoardingViewModel viewModel = viewModel();
        assertSame(null, action(viewModel, 5_000));

        // Together with the first wait, Home must come between about 5 s and 15 s after the view
        // model is built.
        assertSame(OnBoardingViewModel.ViewAction.Home.INSTANCE, action(viewModel, 10_000));
    }
}
