package com.talviren.fipandroid.di

import com.talviren.fipandroid.data.di.apiModule
import com.talviren.fipandroid.data.di.dataModule
import com.talviren.fipandroid.data.di.repositoryModule
import com.talviren.fipandroid.domain.di.domainModule
import com.talviren.fipandroid.domain.di.usecasesModule

/**
 * Every Koin module of the app, in the order FipApplication loads them.
 */
val applicationInjectionsModules = listOf(
    applicationModule,
    analyticsModule,
    dataModule,
    repositoryModule,
    apiModule,
    domainModule,
    usecasesModule,
)
