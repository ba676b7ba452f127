package com.talviren.fipandroid;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import androidx.media.MediaBrowserServiceCompat;
import androidx.work.impl.WorkManagerImpl;
import com.talviren.fipandroid.player.FipPlayerService;
import java.lang.reflect.Field;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import standin.FipApiServer;

/**
 * What Android does for the app that Robolectric leaves to its host: it creates the content
 * providers of the manifest and, when the app binds FipPlayerService (the media browser of Home's
 * player), it creates that service and hands on its binder. Also starts the stand-in API server and
 * points the app at it. Tests call {@link #start()} before the first activity.
 */
public final class AppHost {

    private AppHost() {
    }

    public static FipApiServer start() throws Exception {
        FipApiServer server = FipApiServer.startForApp();
        startComponents();
        return server;
    }

    /** The providers, and the player service for the app's binding. */
    public static void startComponents() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        forgetWorkManager();
        ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo provider : providers != null ? providers : new ProviderInfo[0]) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
        }
        FipPlayerService service = Robolectric.buildService(FipPlayerService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FipPlayerService.class),
                service.onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)));
    }

    /** WorkManager keeps its instance in statics that outlive a test's process: forgotten, it is made anew. */
    public static void forgetWorkManager() throws ReflectiveOperationException {
        for (String name : new String[] {"sDefaultInstance", "sDelegatedInstance"}) {
            Field instance = WorkManagerImpl.class.getDeclaredField(name);
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }
}
