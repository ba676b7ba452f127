/*
 * A view model base that collects Rx subscriptions and disposes them when the view model is
 * cleared. It also maps media-session playback states onto the app's PlayerState.
 */
package com.talviren.fipandroid.common.ui

import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.ViewModel
import com.talviren.fipandroid.domain.player.Player
import com.talviren.fipandroid.player.PlayerState
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class BaseViewModel : ViewModel() {

    private val compositeDisposable = CompositeDisposable()

    protected fun addDisposable(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }

    /**
     * Any state code without its own branch, such as STATE_NONE or STATE_CONNECTING, maps to
     * NOT_READY.
     */
    protected fun mapPlaybackStateCompatToPlayerState(state: Player.PlaybackState): PlayerState = when (state.state) {
        PlaybackStateCompat.STATE_PLAYING -> PlayerState.PLAYING
        PlaybackStateCompat.STATE_PAUSED -> PlayerState.PAUSED
        PlaybackStateCompat.STATE_BUFFERING -> PlayerState.BUFFERING
        PlaybackStateCompat.STATE_ERROR -> PlayerState.ERROR
        PlaybackStateCompat.STATE_STOPPED -> PlayerState.STOPPED
        else -> PlayerState.NOT_READY
    }

    override fun onCleared() {
        super.onCleared()
        // clear() disposes every collected subscription but leaves the container usable.
        compositeDisposable.clear()
    }
}
