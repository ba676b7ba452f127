package com.talviren.player.playback.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

/**
 * Fires {@link Callback#onAodTimeshiftDelayedStopReceived()} when the window of an AOD timeshift
 * media has been played to its end.
 */
public class AodTimeshiftDelayedStopHandler extends Handler {

    public interface Callback {
        void onAodTimeshiftDelayedStopReceived();
    }

    private final WeakReference<Callback> callbackRef;

    public AodTimeshiftDelayedStopHandler(@NonNull Callback callback) {
        super(Looper.getMainLooper());
        callbackRef = new WeakReference<>(callback);
    }

    /**
     * Replaces any pending stop; a delay of 0 or less only cancels it.
     */
    public void setStopDelayMillis(long delayMillis) {
        removeCallbacksAndMessages(null);
        if (delayMillis > 0) {
            sendEmptyMessageDelayed(0, delayMillis);
        }
    }

    public void cancel() {
        removeCallbacksAndMessages(null);
    }

    @Override
    public void handleMessage(Message msg) {
        Callback callback = callbackRef.get();
        if (callback != null) {
            callback.onAodTimeshiftDelayedStopReceived();
        }
    }
}
