/*
 * Provides FipAdsConfig to Koin, handing its single constructor argument over from the scope by
 * type inference and ignoring definition parameters.
 */
package com.talviren.fipandroid.di

import com.talviren.fipandroid.config.FipAdsConfig
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FipAdsConfigDefinition : Function2<Scope, DefinitionParameters, FipAdsConfig> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FipAdsConfig {
        return FipAdsConfig(
            scope.get()
        )
    }
}
