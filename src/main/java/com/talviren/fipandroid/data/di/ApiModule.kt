/*
 * Registers the three web API clients in Koin as single, lazily created instances, each receiving
 * its one constructor argument by type lookup.
 */
package com.talviren.fipandroid.data.di

import com.talviren.fipandroid.data.livemetadata.LiveMetaDataWebApi
import com.talviren.fipandroid.data.station.StationWebApi
import com.talviren.fipandroid.data.tracks.TracksWebApi
import org.koin.core.module.Module
import org.koin.dsl.module

val apiModule: Module = module {
    single { StationWebApi(get()) }
    single { LiveMetaDataWebApi(get()) }
    single { TracksWebApi(get()) }
}
