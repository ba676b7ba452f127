/*
 * Koin module that wires the data layer for injection. Koin builds each definition lazily on first
 * lookup, so definitions may refer to ones declared further down. The Room database is the single
 * source of both DAOs, the OkHttp client takes the shared interceptor list, and every Apollo
 * client is built on that one OkHttp client.
 */
package com.talviren.fipandroid.data.di

import android.content.Context
import androidx.room.Room
import com.apollographql.apollo.ApolloClient
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.talviren.fipandroid.data.local.database.FipDatabase
import com.talviren.fipandroid.data.local.prefs.LegacySharedPreferencesManager
import com.talviren.fipandroid.data.local.prefs.SharedPreferencesManager
import com.talviren.fipandroid.data.remoteconfig.RemoteConfigDatastore
import com.talviren.fipandroid.data.station.StationDao
import com.talviren.fipandroid.data.tracks.TracksDao
import com.readystatesoftware.chuck.ChuckInterceptor
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module

val dataModule = module {
    // If the schema version changes and no migration is given, Room drops and recreates the
    // tables, so stored stations and tracks are lost.
    single {
        Room.databaseBuilder(
            androidApplication(),
            FipDatabase::class.java,
            "FipDatabase.db"
        )
            .fallbackToDestructiveMigration()
            .build()
    }

    // The interceptors come from the List<Interceptor> single below; Koin matches it by type.
    single { createOkHttpClient(interceptors = get()) }

    single {
        val context = get<Context>()
        // The Chuck interceptor records HTTP traffic, and showNotification(false) stops it posting
        // a notification.
        listOf(
            ChuckInterceptor(context)
                .showNotification(false)
        )
    }

    // Both DAOs come from the one database single, so they share its connection.
    single {
        get<FipDatabase>().stationsDao()
    }

    single {
        get<FipDatabase>().tracksDao()
    }

    // Managers
    single {
        SharedPreferencesManager(context = get())
    }

    single {
        LegacySharedPreferencesManager(context = get())
    }

    single {
        RemoteConfigDatastore(androidApplication(), get<FirebaseRemoteConfig>())
    }

    single {
        FirebaseRemoteConfig.getInstance()
    }

    // Declared as a factory, so each lookup builds a new ApolloClient. All of them still share the
    // singleton OkHttpClient.
    factory {
        ApolloClient.builder()
            .enableAutoPersistedQueries(true)
            .useHttpGetMethodForPersistedQueries(true)
            .useHttpGetMethodForQueries(true)
            // The system property fip.graphql.url, when set, points the app at another server
            // (the local stand-in for the start command and the tests).
            .serverUrl(System.getProperty("fip.graphql.url") ?: "https://graphql.example/latest/api/graphql")
            .okHttpClient(get())
            .build()
    }
}

/**
 * Interceptors run in list order. An empty list gives a plain client.
 */
fun createOkHttpClient(interceptors: List<Interceptor>): OkHttpClient {
    val builder = OkHttpClient.Builder()
    interceptors.forEach { interceptor ->
        builder.addInterceptor(interceptor)
    }
    return builder.build()
}
