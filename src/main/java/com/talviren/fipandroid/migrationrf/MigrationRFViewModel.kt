/*
 * Builds the migration screen's content once from MigrationRFUseCase and turns button clicks into
 * one-shot navigation actions. Screen content goes out through the viewState LiveData. Navigation
 * goes through viewActionEvent, a separate stream, so that state and actions are observed
 * independently.
 */
package com.talviren.fipandroid.migrationrf

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talviren.fipandroid.domain.migrationrf.MigrationRFUseCase
import com.talviren.fipandroid.utils.mvvm.MutableLiveEvent

class MigrationRFViewModel(
    private val migrationRFUseCase: MigrationRFUseCase
) : ViewModel() {

    sealed class ViewAction {
        data class OpenWebBrowser(val url: String) : ViewAction()
        object GoToHome : ViewAction()
    }

    sealed class ViewState {
        data class MigrationViewState(
            val imageUrl: String,
            val screenTitle: String,
            val screenSubtitle: String,
            val rfRedirectionText: String,
            val laterButtonTitle: String,
            val screenLaterButtonAvailable: Boolean
        ) : ViewState()
    }

    val viewActionEvent = MutableLiveEvent<ViewAction>()
    private val _viewState: MutableLiveData<ViewState> = MutableLiveData()
    val viewState: LiveData<ViewState> = _viewState

    /**
     * Every use-case value is read once, at construction. postValue hands the state to observers
     * asynchronously rather than setting it inline.
     */
    init {
        _viewState.postValue(
            ViewState.MigrationViewState(
                migrationRFUseCase.imageUrl(),
                migrationRFUseCase.screenTitle(),
                migrationRFUseCase.screenSubtitle(),
                migrationRFUseCase.rfInstalledRedirectButtonTitle(),
                migrationRFUseCase.laterButtonTitle(),
                migrationRFUseCase.screenLaterButtonAvailable()
            )
        )
    }

    fun onRedirectClicked() {
        // A null or empty redirection URL fires nothing, so the click has no visible effect.
        migrationRFUseCase.rfInstalledRedirectionUrl()?.let {
            if (it.isNotEmpty()) {
                viewActionEvent.postFire(ViewAction.OpenWebBrowser(it))
            }
        }
    }

    fun onRedirectLaterClicked() {
        // Fires unconditionally. The use case is not consulted, even though it controls whether
        // the later button is shown.
        viewActionEvent.postFire(ViewAction.GoToHome)
    }
}
