package com.talviren.fipandroid;

import android.app.AppComponentFactory;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicBoolean;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBroadcastReceiver;
import sun.misc.Unsafe;

/**
 * Android makes a receiver of the manifest for each broadcast it gets, once the application has
 * started; Robolectric registers one of each before the application's onCreate. That one is left
 * unmade here (its constructor not run), and each broadcast goes to a new one, as on Android.
 * robolectric.properties lists these shadows for every test.
 */
public final class ManifestReceivers {

    private ManifestReceivers() {
    }

    @Implements(AppComponentFactory.class)
    public static class Factory {
        @Implementation
        protected BroadcastReceiver instantiateReceiver(ClassLoader loader, String className, Intent intent) throws ReflectiveOperationException {
            Field unsafe = Unsafe.class.getDeclaredField("theUnsafe");
            unsafe.setAccessible(true);
            BroadcastReceiver receiver = (BroadcastReceiver) ((Unsafe) unsafe.get(null)).allocateInstance(loader.loadClass(className));
            // the part of BroadcastReceiver's constructor that Robolectric adds: its shadow
            Method shadow = BroadcastReceiver.class.getDeclaredMethod("$$robo$init");
            shadow.setAccessible(true);
            shadow.invoke(receiver);
            Shadow.<Receiver>extract(receiver).unmade = true;
            return receiver;
        }
    }

    @Implements(BroadcastReceiver.class)
    public static class Receiver extends ShadowBroadcastReceiver {
        @RealObject
        BroadcastReceiver real;
        boolean unmade;

        @Override
        public void onReceive(Context context, Intent intent, AtomicBoolean abort) {
            if (!unmade) {
                super.onReceive(context, intent, abort);
                return;
            }
            BroadcastReceiver receiver;
            try {
                receiver = real.getClass().getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            receiver.setPendingResult(real.getPendingResult());
            Shadow.<ShadowBroadcastReceiver>extract(receiver).onReceive(context, intent, abort);
        }
    }
}
