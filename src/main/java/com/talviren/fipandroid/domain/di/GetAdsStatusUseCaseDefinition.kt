/*
 * Koin definition function that builds a new GetAdsStatusUseCase on each invocation, without
 * resolving anything from the scope.
 */
package com.talviren.fipandroid.domain.di

import com.talviren.fipandroid.domain.ads.usecase.GetAdsStatusUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetAdsStatusUseCaseDefinition :
    (Scope, DefinitionParameters) -> GetAdsStatusUseCase {
    override fun invoke(scope: Scope, parameter: DefinitionParameters) = GetAdsStatusUseCase()
}
