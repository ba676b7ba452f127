/*
 * Declares four repositories as Koin singletons, created on first request and then shared.
 */
package com.talviren.fipandroid.data.di

import com.talviren.fipandroid.data.livemetadata.LiveMetaDataRepository
import com.talviren.fipandroid.data.standby.StandByRepository
import com.talviren.fipandroid.data.station.StationRepository
import com.talviren.fipandroid.data.tracks.TracksRepository
import org.koin.core.module.Module
import org.koin.dsl.module

val repositoryModule: Module = module {
    // Each get() resolves by parameter type at first creation, which fails if no loaded module
    // declares that type.
    single { StationRepository(get(), get()) }
    single { LiveMetaDataRepository(get()) }
    single { TracksRepository(get(), get()) }
    single { StandByRepository(get()) }
}
