/*
 * Creates the RgpdManager from the Didomi instance in Koin and the Android Application.
 */
package com.talviren.fipandroid.di

import com.talviren.fipandroid.rgpd.RgpdManager
import io.didomi.sdk.Didomi
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RgpdManagerDefinition : Function2<Scope, DefinitionParameters, RgpdManager> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RgpdManager =
        RgpdManager(
            scope.get<Didomi>(),
            scope.androidApplication(),
        )
}
