/*
 * Drives a track details bottom sheet and the actions taken from it: opening details, sharing,
 * opening a streaming link and toggling a favorite. Each action sends an analytics tag built from
 * the track's author and title joined by a separator. The chosen track is held both in the
 * selectedTrack LiveData and in the TrackBindingModel, whose sheet state expands or collapses the
 * sheet. A favorite toggle runs on an IO thread, stores a toggled copy, may start a music-service
 * sync and, when a favorite is added, exports the track.
 */
package com.talviren.fipandroid.tracks

import android.content.Intent
import android.net.Uri

import androidx.lifecycle.MutableLiveData

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.talviren.fipandroid.R
import com.talviren.fipandroid.common.FipApplication
import com.talviren.fipandroid.common.ui.BaseViewModel
import com.talviren.fipandroid.data.tracks.StreamService
import com.talviren.fipandroid.data.tracks.Track
import com.talviren.fipandroid.domain.analytics.gesture.GestureAnalyticsTag
import com.talviren.fipandroid.domain.analytics.screen.ScreenAnalyticsTag
import com.talviren.fipandroid.domain.analytics.tag.AnalyticsTag
import com.talviren.fipandroid.domain.analytics.usecase.SendAnalyticsTagUseCase
import com.talviren.fipandroid.domain.player.usecase.UpdateStickyPlayerFavoriteIconUseCase
import com.talviren.fipandroid.domain.streamservice.usecase.ExportFavoriteUseCase
import com.talviren.fipandroid.domain.streamservice.usecase.GetUserConnectivityStatus
import com.talviren.fipandroid.domain.streamservice.usecase.SynchroMusicServiceUseCase
import com.talviren.fipandroid.domain.tracks.usecase.UpdateLegacyTrackUseCase
import com.talviren.fipandroid.domain.tracks.usecase.UpdateTrackUseCase
import com.talviren.fipandroid.utils.DateUtil
import com.talviren.fipandroid.utils.ShareUtil

import fr.talviren.external_media_sync.ApplicationType
import fr.talviren.external_media_sync.application.ConnectionListener
import fr.talviren.external_media_sync.service.SynchroListener

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Subclasses supply the use cases; KoinComponent lets the export use case be injected as a field.
 */
abstract class TrackViewModel(
    private val updateTrackUseCase: UpdateTrackUseCase,
    private val updateLegacyTrackUseCase: UpdateLegacyTrackUseCase,
    private val updateStickyPlayerFavoriteIconUseCase: UpdateStickyPlayerFavoriteIconUseCase,
    private val isUserConnectedMusicServiceUseCase: GetUserConnectivityStatus,
    private val synchroMusicServiceUseCase: SynchroMusicServiceUseCase,
    private val sendAnalyticsTagUseCase: SendAnalyticsTagUseCase
) : BaseViewModel(), KoinComponent {

    /**
     * Resolved through Koin on first access, unlike the other use cases, which come in through the
     * constructor.
     */
    private val exportFavoriteUseCase: ExportFavoriteUseCase by inject()
    /**
     * Passed to exportFavoriteUseCase when a track is added to favorites.
     */
    private val synchroListener = SynchroMediaListener()
    val connectionListener = ActivityConnectionListener()

    val selectedTrack = MutableLiveData<Track>()
    val addRemoveTrackToFavoriteState = MutableLiveData<Boolean>()
    val baseBindingModel = TrackBindingModel()
    /**
     * The details tag puts spaces around this separator ("A _-_ B"), while the share, replay and
     * favorite tags do not ("A_-_B").
     */
    private val tagSeparator = "_-_"

    fun handleClickShowTrackDetailsBottomSheet(track: Track) {
        val songTag = "${track.author} $tagSeparator ${track.title}"
        // Check old favorite if exists
        if (track.uuid?.isNotEmpty() == true && track.isFavorite) {
            addDisposable(updateLegacyTrackUseCase.exec(track)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError {}
                .subscribe {
                    updateBindedTrack(it)
                    sendAnalyticsTag(ScreenAnalyticsTag.DetailSong("${it.author} $tagSeparator ${it.title}"))
                })
        } else {
            updateBindedTrack(track)
            sendAnalyticsTag(ScreenAnalyticsTag.DetailSong(songTag))
        }
    }

    /**
     * Must run on the main thread because LiveData.value is set directly; the async path above
     * observes on the main thread for this reason. Writing both holders keeps LiveData observers
     * and data-bound views on the same track, and the expanded state shows the sheet.
     */
    fun updateBindedTrack(track: Track) {
        with(track) {
            selectedTrack.value = this
            baseBindingModel.selectedTrack = this
            baseBindingModel.tracksDetailsBottomSheetState = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    fun handleClickCloseTracksDetailsBottomSheet() {
        // Collapses rather than hides the sheet; the binding model starts out in STATE_HIDDEN.
        baseBindingModel.tracksDetailsBottomSheetState = BottomSheetBehavior.STATE_COLLAPSED
    }

    fun handleClickShareTrack() {
        // The tag reads the LiveData track, while the share text below uses the binding model's
        // track, which the favorite toggle replaces.
        sendAnalyticsTag(GestureAnalyticsTag.ShareSong("${selectedTrack.value?.author}$tagSeparator${selectedTrack.value?.title}"))
        // If no track is bound, only the tag is sent.
        baseBindingModel.selectedTrack?.apply {
            val bodyFormat = FipApplication.instance.getString(R.string.share_track_text_body)
            // The arguments fill the body format in the order title, author, YouTube link; a track
            // without a YouTube link passes null here.
            val shareBody = String.format(
                bodyFormat,
                this.title,
                this.author,
                this.youtube?.link
            )

            val subjectFormat = FipApplication.instance.getString(R.string.share_track_subject)
            val subject = String.format(subjectFormat)
            ShareUtil.showShareChooser(subject, shareBody, "com.facebook.orca")
        }
    }

    fun handleOpenStreamServiceClick(streamService: StreamService, streamServiceType: String) {
        sendAnalyticsTag(GestureAnalyticsTag.ReplaySong("${selectedTrack.value?.author}$tagSeparator${selectedTrack.value?.title}", streamServiceType))

        // With no link, only the replay tag is sent.
        streamService.link?.let {
            val url = Intent(Intent.ACTION_VIEW, Uri.parse(it))
            // Needed because the activity is started from the application context, not from an
            // Activity.
            url.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            FipApplication.instance.startActivity(url)
        }
    }

    fun handleClickAddRemoveTrackInFavorite(track: Track) {
        // Everything inside runs on an IO thread. Decisions use the flag before the toggle: for
        // isFavorite=false, the add tag is sent, the stored copy and the posted state become true,
        // and the track is exported.
        addDisposable(Completable.fromAction {
            if (track.isFavorite) {
                sendAnalyticsTag(GestureAnalyticsTag.DeleteSongFromFavorite("${track.author}$tagSeparator${track.title}"))
            } else {
                sendAnalyticsTag(GestureAnalyticsTag.AddSongInFavorite("${track.author}$tagSeparator${track.title}"))
            }
            syncMusicApp()
            // The stored copy gets the toggled flag and a fresh creationDate.
            updateTrackUseCase.exec(
                track.copy(
                    isFavorite = !track.isFavorite
                ).copy(creationDate = DateUtil.convertCurrentDateToFavoriteCreationDate())
            )
            // The binding model gets a toggled copy without the new creationDate.
            baseBindingModel.selectedTrack =
                track.copy(isFavorite = !track.isFavorite)
            // Uses postValue rather than value because this block runs off the main thread.
            addRemoveTrackToFavoriteState.postValue(!track.isFavorite)
            // Receives the track as passed, still carrying its pre-toggle flag.
            updateStickyPlayerFavoriteIconUseCase.exec(track)

            // Export happens only when a favorite is added, never when one is removed.
            if (!track.isFavorite) {
                exportFavoriteUseCase.exec(
                    track,
                    synchroListener
                )
            }
        }
            .subscribeOn(Schedulers.io())
            .subscribe())
    }

    fun sendAnalyticsTag(tag: AnalyticsTag) {
        sendAnalyticsTagUseCase.exec(tag)
    }

    fun syncMusicApp() {
        // The sync starts only when the status is non-null; the status value is not otherwise
        // used.
        isUserConnectedMusicServiceUseCase.exec()?.let {
            synchroMusicServiceUseCase.exec(connectionListener)
        }
    }

    /**
     * Passed to the music-service sync; every callback has an empty body.
     */
    inner class ActivityConnectionListener : ConnectionListener {
        override fun loginDone(type: ApplicationType) {
        }

        override fun loginCancelled(type: ApplicationType) {
        }

        override fun loginFailed(type: ApplicationType) {
        }

        override fun loginTimeout(type: ApplicationType) {
        }

        override fun logoutDone(type: ApplicationType) {
        }
    }

    /**
     * Every callback has an empty body, so export results are not acted on.
     */
    inner class SynchroMediaListener : SynchroListener {
        override fun onSynchroDone(applicationType: ApplicationType) {}
        override fun onTokenRevoked(applicationType: ApplicationType) {}
        override fun onSynchroFailed(applicationType: ApplicationType, errorCode: Int) {}
    }
}
