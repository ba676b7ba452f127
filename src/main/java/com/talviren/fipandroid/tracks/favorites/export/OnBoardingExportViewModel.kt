/*
 * Holds the state for the favorites export onboarding screen and passes requests through to domain
 * use cases. Favorite tracks are exposed as paged LiveData, built once when the view model is
 * created. The connectivity lookup posts its result to serviceType. The last export date and
 * analytics tags are passed straight through.
 */
package com.talviren.fipandroid.tracks.favorites.export

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.Config
import androidx.paging.PagedList
import androidx.paging.toLiveData
import com.talviren.fipandroid.common.ui.BaseViewModel
import com.talviren.fipandroid.data.tracks.Track
import com.talviren.fipandroid.domain.analytics.tag.AnalyticsTag
import com.talviren.fipandroid.domain.analytics.usecase.SendAnalyticsTagUseCase
import com.talviren.fipandroid.domain.streamservice.usecase.GetLastDateExportMadeUseCase
import com.talviren.fipandroid.domain.streamservice.usecase.GetUserConnectivityStatus
import com.talviren.fipandroid.domain.tracks.usecase.LoadFavoriteTrackUseCase
import fr.talviren.external_media_sync.ApplicationType

class OnBoardingExportViewModel(
    private val loadFavoriteTrackUseCase: LoadFavoriteTrackUseCase,
    private val getUserConnectivityStatus: GetUserConnectivityStatus,
    private val getLastDateExportMadeUseCase: GetLastDateExportMadeUseCase,
    private val sendAnalyticsTagUseCase: SendAnalyticsTagUseCase
) : BaseViewModel() {
    val serviceType = MutableLiveData<ApplicationType>()

    val bindingModel = OnBoardingBindingModel()

    var lstTracks: ArrayList<Track> = ArrayList()

    /**
     * With placeholders on, the list reports its full size but keeps at most 200 items loaded,
     * which is four pages of 50. Pages beyond that limit are dropped and reloaded when they are
     * needed again.
     */
    val favoriteTracks: LiveData<PagedList<Track>> =
        loadFavoriteTrackUseCase.exec().toLiveData(
            Config(
                pageSize = PAGE_SIZE,
                enablePlaceholders = true,
                maxSize = MAX_SIZE
            )
        )

    /**
     * postValue lets this run off the main thread. If it is called twice before dispatch,
     * observers see only the later value.
     */
    fun getUserConnectivityStatus() {
        serviceType.postValue(getUserConnectivityStatus.exec())
    }

    fun getLastDateExportMadeUseCase(): String? {
        return getLastDateExportMadeUseCase.exec()
    }

    fun sendAnalyticsTag(tag: AnalyticsTag) {
        sendAnalyticsTagUseCase.exec(tag)
    }

    companion object {
        private const val PAGE_SIZE = 50
        private const val MAX_SIZE = 200
    }
}
