/*
 * Drives the export of favorite tracks to an external streaming service. connectToSpotify starts a
 * login with connectionListener, and a successful login sets synchroStatus to true, records the
 * connection and hands lstTracks to the export use case with synchroListener. When the export
 * reports done for the matching applicationType, a coroutine waits DELAY_SYNCHRO milliseconds and
 * then posts synchroStatus false. lstTracks and applicationType are read at the moment loginDone
 * fires, so callers set them before login completes.
 */
package com.talviren.fipandroid.tracks.favorites.export

import android.app.Activity

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.Config
import androidx.paging.PagedList
import androidx.paging.toLiveData

import com.talviren.fipandroid.common.ui.BaseViewModel
import com.talviren.fipandroid.data.tracks.Track
import com.talviren.fipandroid.domain.analytics.tag.AnalyticsTag
import com.talviren.fipandroid.domain.analytics.usecase.SendAnalyticsTagUseCase
import com.talviren.fipandroid.domain.streamservice.usecase.ConnectToSpotifyUseCase
import com.talviren.fipandroid.domain.streamservice.usecase.ExportFavoriteListUseCase
import com.talviren.fipandroid.domain.streamservice.usecase.UpdateUserConnectionStatusUseCase
import com.talviren.fipandroid.domain.tracks.usecase.LoadFavoriteTrackUseCase

import fr.talviren.external_media_sync.ApplicationType
import fr.talviren.external_media_sync.application.ConnectionListener
import fr.talviren.external_media_sync.service.SynchroListener

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * ViewModel exporting the favorite tracks to an external streaming service
 */
class ExportViewModel(
  private val loadFavoriteTrackUseCase: LoadFavoriteTrackUseCase,
  private val connectToSpotifyUseCase: ConnectToSpotifyUseCase,
  private val updateUserConnectionStatusUseCase: UpdateUserConnectionStatusUseCase,
  val exportFavoriteListUseCase: ExportFavoriteListUseCase,
  val sendAnalyticsTagUseCase: SendAnalyticsTagUseCase
) : BaseViewModel() {

  /**
   * Runs on the IO dispatcher and is cancelled in onCleared, so a pending delayed status reset is
   * dropped once the ViewModel is cleared.
   */
  private val coroutineScope: CoroutineScope = CoroutineScope(
    Dispatchers.IO
  )

  /**
   * Prefetch distance defaults to PAGE_SIZE, so the paging Config needs a maxSize of at least 50 +
   * 2 × 50 = 150, which a MAX_SIZE of 200 meets.
   */
  companion object {
    private const val PAGE_SIZE = 50
    private const val MAX_SIZE = 200
    private const val DELAY_SYNCHRO = 4000L
  }

  var applicationType: ApplicationType? = null
  val serviceType = MutableLiveData<ApplicationType>()
  var isUserConnected = MutableLiveData<Boolean>()
  var lstTracks: ArrayList<Track> = arrayListOf()

  /**
   * Uses postValue because the reset runs on an IO thread, where setValue is not allowed.
   */
  val synchroStatus = MutableLiveData<Boolean>()
  val connectionListener = ActivityConnectionListener()
  val synchroListener = SynchroMediaListener()

  val bindingModel = ExportBindingModel()

  /**
   * With placeholders on, the list reports the full count while keeping at most 200 loaded items,
   * which is four pages of 50.
   */
  val favoriteTracks: LiveData<PagedList<Track>> = loadFavoriteTrackUseCase.exec().toLiveData(
    Config(
      pageSize = PAGE_SIZE,
      enablePlaceholders = true,
      maxSize = MAX_SIZE
    )
  )

  fun updateConnectivityStatus(isConnected: Boolean, applicationType: ApplicationType) {
    updateUserConnectionStatusUseCase.exec(isConnected, applicationType)
  }

  fun connectToSpotify(activity: Activity) {
    connectToSpotifyUseCase.exec(activity, connectionListener)
  }

  override fun onCleared() {
    super.onCleared()
    coroutineScope.cancel()
  }

  fun sendAnalyticsTag(tag: AnalyticsTag) {
    sendAnalyticsTagUseCase.exec(tag)
  }

  inner class ActivityConnectionListener : ConnectionListener {
    override fun loginDone(type: ApplicationType) {
      synchroStatus.postValue(true)
      // While applicationType is null, no connection status is recorded, but the export below
      // still runs.
      applicationType?.let { updateConnectivityStatus(true, it) }

      exportFavoriteListUseCase.exec(lstTracks, synchroListener)
    }

    override fun logoutDone(type: ApplicationType) { /* Empty */ }
    override fun loginCancelled(type: ApplicationType) { /* Empty */ }
    override fun loginFailed(type: ApplicationType) { /* Empty */ }
    override fun loginTimeout(type: ApplicationType) { /* Empty */ }
  }

  inner class SynchroMediaListener : SynchroListener {
    override fun onSynchroFailed(applicationType: ApplicationType, error_code: Int) {
      /* Empty */
    }

    override fun onSynchroDone(applicationType: ApplicationType) {
      // Only a completion for this ViewModel's service triggers the reset, and a null
      // applicationType never matches.
      if (this@ExportViewModel.applicationType == applicationType) {
        coroutineScope.launch {
          delay(DELAY_SYNCHRO)
          synchroStatus.postValue(false)
        }
      }
    }

    override fun onTokenRevoked(applicationType: ApplicationType) { /* Empty */ }
  }
}
