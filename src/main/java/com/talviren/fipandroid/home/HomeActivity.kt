/*
 * Hosts the home screen: it starts connectivity listening, then reacts to three view-model
 * streams. Connectivity toggles an error view and refetches stations. Version state either starts
 * an ad or shows a store dialog. Deeplink events reset the navigation graph. Deeplinks reach the
 * view model from onCreate on a fresh start and from onNewIntent later. A debug overlay with Chuck
 * and ATInternet modules receives key presses and activity results forwarded from here.
 */
package com.talviren.fipandroid.home

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import com.atinternet.tracker.Debugger
import com.atinternet.tracker.Tracker
import com.talviren.android.debug.DebugModule
import com.talviren.android.debug.OverlayDebugger
import com.talviren.android.imageloader.glide.ImageLoaderGlide
import com.talviren.fipandroid.R
import com.talviren.fipandroid.ads.AdsActivity
import com.talviren.fipandroid.common.ApplicationVersionState
import com.talviren.fipandroid.domain.stations.FIP_NATIONAL_ID
import com.talviren.fipandroid.utils.mvvm.Event
import com.talviren.fipandroid.domain.connectivity.usecase.StartListeningConnectivityChangeUseCase
import com.talviren.fipandroid.domain.log.logE
import com.talviren.fipandroid.domain.stations.usecase.GetRemoteStationsUseCase
import com.talviren.fipandroid.domain.util.StoreUtils
import com.talviren.fipandroid.utils.observeData
import com.talviren.player.view.PlayerView
import com.readystatesoftware.chuck.Chuck
import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.viewModel

class HomeActivity : AdsActivity() {

    companion object {
        private val TAG = HomeActivity::class.java.simpleName
    }

    private val viewModel: HomeViewModel by viewModel()
    private val tracker: Tracker by inject()
    private val startListeningConnectivityChangeUseCase: StartListeningConnectivityChangeUseCase by inject()
    private val getRemoteStationUseCase: GetRemoteStationsUseCase by inject()

    /**
     * Acts only when contentIfNotHandled returns a non-null state. DefaultState starts the ad; any
     * other state becomes a dialog whose texts all come from that state's resource ids.
     */
    private val applicationVersionStateObserver = Observer<Event<ApplicationVersionState?>> { event ->
        event.contentIfNotHandled?.let {
            when (it) {
                is ApplicationVersionState.DefaultState -> adsViewModel.startAd()
                else -> AlertDialog.Builder(this)
                        .setMessage(getString(it.messageId))
                        .setTitle(getString(it.titleId))
                        .setCancelable(it.isDisposable)
                        .setNeutralButton(getString(it.neutralButtonMessageId), openStoreListener)
                        .also { builder ->
                            it.negativeButtonMessageId?.let { messageId ->
                                builder.setNegativeButton(getString(messageId), cancelListener)
                            }
                        }
                        .show()
            }
        }
    }

    private val applicationConnectivityStatusObserver =
        Observer<ApplicationConnectivityStatus?> {
            // Only DisconnectedState shows the error view; ConnectedState and a null value both
            // take the else branch, hide it and request stations for the national id.
            if (it is ApplicationConnectivityStatus.DisconnectedState) {
                findViewById<View>(R.id.error_view).visibility = View.VISIBLE
            } else {
                findViewById<View>(R.id.error_view).visibility = View.GONE
                getRemoteStationUseCase.exec(FIP_NATIONAL_ID.toString())
            }
        }

    /**
     * Opens the store page for this app's own package name; it is the neutral button of every
     * version dialog.
     */
    private val openStoreListener = DialogInterface.OnClickListener { _, _ ->
        StoreUtils.openAppStoreByPackageId(
            this, packageName
        )
    }

    private val cancelListener = DialogInterface.OnClickListener { dialog, _ ->
        dialog.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before any findViewById here or in the observers, which look up
        // error_view and player_view.
        setContentView(R.layout.activity_main)
        startListeningConnectivityChangeUseCase.exec()
        observeViewModel()
        initDebugOverlay()
        findViewById<PlayerView>(R.id.player_view)
            .setImageLoader(ImageLoaderGlide.newInstance(this))

        // Handle potential deeplink, once: a recreated activity keeps the intent
        if (savedInstanceState == null) intent.data?.let(viewModel::handleDeeplink)
    }

    /**
     * Runs when an intent is re-delivered to a live activity; a null intent does nothing.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // Handle potential deeplink
        intent?.data?.let(viewModel::handleDeeplink)
    }

    private fun observeViewModel() {
        observeData(viewModel.deeplinkNavigation) { it.contentIfNotHandled?.let(::deeplinkNavigationEvent) }
        viewModel.connectivityState.observe(this, applicationConnectivityStatusObserver)
        viewModel.versionState.observe(this, applicationVersionStateObserver)
    }

    private fun deeplinkNavigationEvent(graphArgs: Bundle) {
        // Re-sets the controller's current graph with graphArgs, so it restarts from its start
        // destination with those arguments.
        findNavController(R.id.nav_host).run { setGraph(graph, graphArgs) }
    }

    @Suppress("MagicNumber")
    private fun initDebugOverlay() {
        OverlayDebugger.initialize(this)
        OverlayDebugger.addModule(DebugModule.Builder()
            .name("Chuck")
            .callback(object : DebugModule.Callback {
                override fun onInitialize() = Unit

                // Chuck is launched on every visibility change, whether the module is shown or
                // hidden, since the flag is ignored.
                override fun onVisibilityChanged(visibility: Boolean) = startChuck()
            })
            .build())
        OverlayDebugger.addModule(DebugModule.Builder()
            .name("ATInternet")
            .callback(object : DebugModule.Callback {
                override fun onInitialize() = Unit

                // Unlike Chuck, the flag is passed through: true creates the ATInternet debugger,
                // false tears it down.
                override fun onVisibilityChanged(visibility: Boolean) = enableAtInternet(visibility)
            })
            .build())
    }

    fun startChuck() {
        applicationContext.startActivity(Chuck.getLaunchIntent(this))
    }

    fun enableAtInternet(enable: Boolean) {
        enableAtInternet(this, enable)
    }

    private fun enableAtInternet(context: Context, activate: Boolean) {
        if (activate) {
            Debugger.create(context, tracker)
            Debugger.setViewerVisibility(true)
        } else {
            // Reflection failures are only logged; the finally block still hides and removes the
            // debugger in every case.
            try {
                updateCurrentViewVisibleId()
            } catch (e: NoSuchFieldException) {
                logE(TAG, "ATInternet error: ", e)
            } catch (e: IllegalAccessException) {
                logE(TAG, "ATInternet error:", e)
            } finally {
                Debugger.setViewerVisibility(false)
                Debugger.remove()
            }
        }
    }

    @Throws(NoSuchFieldException::class, IllegalAccessException::class)
    private fun updateCurrentViewVisibleId() {
        // Sets the debugger's currentViewVisibleId to -1 by reflection, then restores the field's
        // previous accessibility flag; throws NoSuchFieldException if the field is absent.
        val field = Debugger::class.java
            .getDeclaredField(
                "currentViewVisibleId"
            )
        val savedFieldValue = field.isAccessible
        field.isAccessible = true
        field.setInt(Debugger::class.java, -1)
        field.isAccessible = savedFieldValue
    }

    /**
     * The !! throws if no fragment with id nav_host is found.
     */
    override fun onSupportNavigateUp() =
        NavHostFragment.findNavController(supportFragmentManager.findFragmentById(R.id.nav_host)!!).navigateUp()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the request code reaches the overlay debugger; result code and data do not.
        OverlayDebugger.onActivityResult(requestCode)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Every key press goes to the overlay debugger first; default handling still runs
        // afterwards.
        OverlayDebugger.onKeyDown(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    override fun onBackPressed() {
        // The player gets first claim on back; the default handling runs only when it returns
        // false.
        if (!findViewById<PlayerView>(R.id.player_view).onBackPressed()) {
            super.onBackPressed()
        }
    }
}
