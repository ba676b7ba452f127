/*
 * Koin definition function that builds a new ChangeAdsStatusUseCase on each invocation, taking no
 * dependencies from the scope.
 */
package com.talviren.fipandroid.domain.di

import com.talviren.fipandroid.domain.ads.usecase.ChangeAdsStatusUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ChangeAdsStatusUseCaseDefinition :
    (Scope, DefinitionParameters) -> ChangeAdsStatusUseCase {
    override fun invoke(scope: Scope, parameter: DefinitionParameters) = ChangeAdsStatusUseCase()
}
