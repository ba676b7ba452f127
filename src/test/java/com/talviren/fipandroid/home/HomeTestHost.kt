package com.talviren.fipandroid.home

import com.google.firebase.FirebaseApp
import com.talviren.fipandroid.AppHost
import org.koin.core.context.stopKoin
import standin.FipApiServer

/**
 * A new process for each test of a class run with `@LazyApplication(ON)`: what the last test's app
 * left in statics goes (Koin, Firebase), then [AppHost.start] creates FipApplication.
 */
internal fun startAppHost(): FipApiServer {
    stopKoin()
    FirebaseApp.clearInstancesForTest()
    return AppHost.start()
}
