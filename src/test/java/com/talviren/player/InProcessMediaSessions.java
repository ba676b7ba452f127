/*
 * Robolectric shadows that link MediaSession, MediaController and TransportControls objects inside
 * one process. A Session shadow joins the static SESSIONS list when its callback is set and leaves
 * it on release. It keeps the last metadata, playback state, extras and queue it was given, plus a
 * map of controller callbacks to the handlers they run on. Controller shadows find their session
 * on every call by matching session tokens, then read those fields or add to the map. Controls
 * shadows reach the session through their controller and post each command to the session
 * callback's handler, so nothing arrives until that handler's looper runs.
 */
package com.talviren.player;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Intent;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaController;
import org.robolectric.shadows.ShadowMediaSession;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * Stand-in for the system's media session service under Robolectric (which has none): a
 * controller's commands reach the callback of the session of the same process, and its reads and
 * callbacks get what that session publishes.
 */
public final class InProcessMediaSessions {
    /**
     * Static, so it is shared by every test in the JVM and a session stays listed until release is
     * called on it. Copy-on-write lets find iterate while other threads add or remove sessions.
     */
    static final List<Session> SESSIONS = new CopyOnWriteArrayList<>();

    /**
     * The three shadow classes together, in the form a Robolectric Config shadows attribute takes.
     */
    public static final Class<?>[] SHADOWS = {Session.class, Controller.class, Controls.class};

    private InProcessMediaSessions() {
    }

    /**
     * Linear scan comparing each listed session's token with equals. It returns null for a token
     * whose session has not yet had setCallback called, or has since been released.
     */
    static Session find(MediaSession.Token token) {
        for (Session session : SESSIONS) {
            if (session.real.getSessionToken().equals(token)) {
                return session;
            }
        }
        return null;
    }

    @Implements(MediaSession.class)
    public static class Session extends ShadowMediaSession {
        @RealObject
        MediaSession real;
        /**
         * Volatile so that a callback or handler set on one thread is seen by send running on
         * another.
         */
        private volatile MediaSession.Callback callback;
        private volatile Handler handler;
        volatile MediaMetadata metadata;
        volatile PlaybackState state;
        volatile Bundle extras;
        volatile List<MediaSession.QueueItem> queue;
        /**
         * Each registered controller callback mapped to the handler it receives events on.
         * ConcurrentHashMap lets registration run while notifyListeners iterates.
         */
        final Map<MediaController.Callback, Handler> listeners = new ConcurrentHashMap<>();

        @Implementation
        protected void setCallback(MediaSession.Callback callback, Handler handler) {
            // The contains check keeps a session listed once even if setCallback is called
            // repeatedly. Registration happens here rather than at construction, so controllers
            // cannot find a session before its callback is set.
            if (!SESSIONS.contains(this)) {
                SESSIONS.add(this);
            }
            this.callback = callback;
            // Without a given handler, commands are posted to the main looper, and tests must idle
            // that looper for them to run.
            this.handler = handler != null ? handler : new Handler(Looper.getMainLooper());
            // the platform's own: links the callback to this session, which its media-button handling needs
            reflector(SessionReflector.class, real).setCallback(callback, handler);
        }

        @Implementation
        protected void setMetadata(MediaMetadata metadata) {
            this.metadata = metadata;
            // Listeners are told through posts, so their callbacks run when their handler's looper
            // is idled, not during setMetadata.
            notifyListeners(cb -> cb.onMetadataChanged(metadata));
        }

        @Implementation
        protected void setPlaybackState(PlaybackState state) {
            this.state = state;
            // kept by the platform's session as well: its media-button handling reads the actions there
            ReflectionHelpers.setField(real, "mPlaybackState", state);
            notifyListeners(cb -> cb.onPlaybackStateChanged(state));
        }

        @Implementation
        protected void setExtras(Bundle extras) {
            this.extras = extras;
            notifyListeners(cb -> cb.onExtrasChanged(extras));
        }

        @Implementation
        protected void setQueue(List<MediaSession.QueueItem> queue) {
            this.queue = queue;
            notifyListeners(cb -> cb.onQueueChanged(queue));
        }

        @Implementation
        protected void release() {
            SESSIONS.remove(this);
            // Removing the session before notifying means any controller reading afterwards gets
            // no session from find and falls back to its shadow's own values.
            notifyListeners(MediaController.Callback::onSessionDestroyed);
        }

        /**
         * The callback is read once into a local, so a concurrent setCallback cannot change it
         * between the null check and the post. With no callback set, the command is dropped.
         */
        void send(Consumer<MediaSession.Callback> command) {
            MediaSession.Callback target = callback;
            if (target != null) {
                handler.post(() -> command.accept(target));
            }
        }

        private void notifyListeners(Consumer<MediaController.Callback> event) {
            for (Map.Entry<MediaController.Callback, Handler> entry : listeners.entrySet()) {
                // Each post captures its own entry. A listener registered after this loop has
                // passed misses the event.
                entry.getValue().post(() -> event.accept(entry.getKey()));
            }
        }
    }

    @ForType(MediaSession.class)
    interface SessionReflector {
        @Direct
        void setCallback(MediaSession.Callback callback, Handler handler);
    }

    @Implements(MediaController.class)
    public static class Controller extends ShadowMediaController {
        @RealObject
        MediaController real;

        /**
         * Looked up on every call rather than cached, so a session that sets its callback after
         * the controller was created is still found, and a released one stops answering.
         */
        private Session session() {
            return find(real.getSessionToken());
        }

        @Override
        @Implementation
        protected PlaybackState getPlaybackState() {
            Session session = session();
            return session != null ? session.state : super.getPlaybackState();
        }

        @Override
        @Implementation
        protected MediaMetadata getMetadata() {
            Session session = session();
            return session != null ? session.metadata : super.getMetadata();
        }

        @Override
        @Implementation
        protected Bundle getExtras() {
            Session session = session();
            return session != null ? session.extras : super.getExtras();
        }

        @Implementation
        protected List<MediaSession.QueueItem> getQueue() {
            Session session = session();
            // Without a session this returns null, unlike the getters above, which fall back to
            // the superclass.
            return session != null ? session.queue : null;
        }

        @Override
        @Implementation
        protected void registerCallback(MediaController.Callback callback, Handler handler) {
            // The superclass keeps ShadowMediaController's own record of callbacks. The session
            // listener is added only if the session is found now, so a callback registered before
            // the session's setCallback gets no session events.
            super.registerCallback(callback, handler);
            Session session = session();
            if (session != null) {
                session.listeners.put(callback, handler != null ? handler : new Handler(Looper.getMainLooper()));
            }
        }

        @Override
        @Implementation
        protected void unregisterCallback(MediaController.Callback callback) {
            super.unregisterCallback(callback);
            Session session = session();
            if (session != null) {
                session.listeners.remove(callback);
            }
        }

        @Implementation
        protected boolean dispatchMediaButtonEvent(KeyEvent keyEvent) {
            Session session = session();
            if (session == null) {
                return false;
            }
            // The key event is wrapped in an ACTION_MEDIA_BUTTON intent and handed to
            // onMediaButtonEvent. Returning true means the command was posted, not that the
            // session handled it.
            Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, keyEvent);
            session.send(cb -> cb.onMediaButtonEvent(intent));
            return true;
        }
    }

    @Implements(MediaController.TransportControls.class)
    public static class Controls {
        @RealObject
        MediaController.TransportControls real;

        private void send(Consumer<MediaSession.Callback> command) {
            // Gets the controller that owns these TransportControls from its field named this$0,
            // then uses that controller's token to find the session. Commands for a token with no
            // listed session are dropped.
            MediaController controller = ReflectionHelpers.getField(real, "this$0");
            Session session = find(controller.getSessionToken());
            if (session != null) {
                session.send(command);
            }
        }

        @Implementation
        protected void play() {
            send(MediaSession.Callback::onPlay);
        }

        @Implementation
        protected void pause() {
            send(MediaSession.Callback::onPause);
        }

        @Implementation
        protected void stop() {
            send(MediaSession.Callback::onStop);
        }

        /**
         * The position is passed on unchanged, in milliseconds.
         */
        @Implementation
        protected void seekTo(long position) {
            send(cb -> cb.onSeekTo(position));
        }

        @Implementation
        protected void skipToNext() {
            send(MediaSession.Callback::onSkipToNext);
        }

        @Implementation
        protected void skipToPrevious() {
            send(MediaSession.Callback::onSkipToPrevious);
        }

        @Implementation
        protected void playFromMediaId(String mediaId, Bundle extras) {
            send(cb -> cb.onPlayFromMediaId(mediaId, extras));
        }

        @Implementation
        protected void prepareFromMediaId(String mediaId, Bundle extras) {
            send(cb -> cb.onPrepareFromMediaId(mediaId, extras));
        }

        @Implementation
        protected void sendCustomAction(String action, Bundle args) {
            send(cb -> cb.onCustomAction(action, args));
        }
    }
}
