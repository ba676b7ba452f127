/*
 * Sets up process-wide services when the app starts. onCreate starts Koin first, because the three
 * `by inject()` fields resolve from it on first access. It then initializes the consent SDK,
 * Firebase and Batch push, touches the legacy database and enables Stetho. Last, it starts a
 * remote config fetch that runs in the background. The companion exposes the running instance,
 * which is assigned before any other setup step.
 */
package com.talviren.fipandroid.common

import android.app.Application
import android.util.Log
import androidx.core.content.ContextCompat
import com.batch.android.Batch
import com.batch.android.BatchActivityLifecycleHelper
import com.batch.android.Config
import com.facebook.stetho.Stetho
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.talviren.fipandroid.R
import com.talviren.fipandroid.data.local.database.FipDatabase
import com.talviren.fipandroid.data.local.legacy.LegacyDatabase
import com.talviren.fipandroid.di.applicationInjectionsModules
import com.talviren.fipandroid.domain.connectivity.usecase.StopListeningConnectivityChangeUseCase
import com.talviren.fipandroid.domain.log.logE
import io.didomi.sdk.Didomi
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class FipApplication : Application() {

    private val stopListeningConnectivityChangeUseCase: StopListeningConnectivityChangeUseCase by inject()
    private val fipDatabase: FipDatabase by inject()
    private val didomi: Didomi by inject()

    override fun onCreate() {
        super.onCreate()
        // instance is lateinit, so reading it before this assignment throws.
        instance = this
        // Must run before initDidomi and the database access below, since didomi and fipDatabase
        // are resolved from these modules.
        startKoin {
            androidContext(this@FipApplication)
            modules(applicationInjectionsModules)
        }
        initDidomi()
        initializeExternalSdk()
        val executor = Executors.newSingleThreadExecutor()
        // Reading readableDatabase forces the legacy database to be obtained now; the returned
        // value is discarded. fipDatabase and a new single-thread executor are handed to it.
        LegacyDatabase.getInstance(executor, fipDatabase, this).readableDatabase
        Stetho.initializeWithDefaults(this)
        // Ignore undeliverable Rx errors
        RxJavaPlugins.setErrorHandler { }
        refreshFirebaseConfig()
    }

    override fun onTerminate() {
        // Android invokes onTerminate only in emulated processes, so on real devices this stop
        // call does not happen here.
        stopListeningConnectivityChangeUseCase.exec()
        super.onTerminate()
    }

    fun initializeExternalSdk() {
        // Firebase is initialized here, ahead of refreshFirebaseConfig, which calls
        // FirebaseRemoteConfig.getInstance.
        FirebaseApp.initializeApp(this)
        initializeBatch()
    }

    private fun initializeBatch() {
        Batch.setConfig(Config("BATCH_API_KEY_PLACEHOLDER"))
        registerActivityLifecycleCallbacks(BatchActivityLifecycleHelper())

        Batch.Push.setSmallIconResourceId(R.drawable.notif_logo)
        Batch.Push.setNotificationsColor(ContextCompat.getColor(applicationContext, R.color.radio_fip_color))

        // Logs the cause only for UndeliverableException; any other error reaching this handler is
        // dropped without output.
        RxJavaPlugins.setErrorHandler { e ->
            if (e is UndeliverableException) {
                logE(LOG_TAG, "Handling UndeliverableException : " + e.cause)
            }
        }
    }

    private fun initDidomi() {
        didomi.initialize(
            this,
            "DIDOMI_API_KEY_PLACEHOLDER",
            null,
            null,
            null,
            false
        )
    }

    private fun refreshFirebaseConfig() {
        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(FIREBASE_REMOTE_CONFIG_CACHE_EXPIRE_SECOND)
            .build()
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings)
        // Uses the French defaults XML when the remote_config_default_values_fr boolean resource
        // is true, otherwise the English one. These values stay in effect until a fetch activates
        // newer ones.
        firebaseRemoteConfig.setDefaultsAsync(
            if (resources.getBoolean(R.bool.remote_config_default_values_fr)) R.xml.remote_config_defaults_fr
            else R.xml.remote_config_defaults_en
        )
        val fetchTask = firebaseRemoteConfig.fetchAndActivate()
        fetchTask.addOnCompleteListener(object : OnCompleteListener<Boolean> {
            override fun onComplete(task: Task<Boolean>) {
                // A failed fetch is only logged, so previously activated or default values remain
                // in use.
                if (!task.isSuccessful) {
                    Log.w(LOG_TAG, "Firebase fetch failed")
                }
            }
        })
    }

    companion object {
        lateinit var instance: FipApplication

        private val LOG_TAG = FipApplication::class.java.simpleName
        /**
         * TimeUnit.HOURS.toSeconds(1) gives 3600. Within that interval after a fetch,
         * fetchAndActivate serves cached values instead of contacting the server.
         */
        private val FIREBASE_REMOTE_CONFIG_CACHE_EXPIRE_SECOND = TimeUnit.HOURS.toSeconds(1)
    }
}
