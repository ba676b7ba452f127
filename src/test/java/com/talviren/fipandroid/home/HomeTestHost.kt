package com.talviren.fipandroid.home

import androidx.work.impl.WorkManagerImpl
import com.google.firebase.FirebaseApp
import com.talviren.fipandroid.AppHost
import org.koin.core.context.stopKoin
import standin.FipApiServer

/**
 * A new process for each test of a class run with `@LazyApplication(ON)`: what the last test's app
 * left in statics goes (Koin, Firebase, WorkManager), then [AppHost.start] creates FipApplication.
 */
internal fun startAppHost(): FipApiServer {
    stopKoin()
    FirebaseApp.clearInstancesForTest()
    for (name in listOf("sDefaultInstance", "sDelegatedInstance")) {
        WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
    }
    return AppHost.start()
}
