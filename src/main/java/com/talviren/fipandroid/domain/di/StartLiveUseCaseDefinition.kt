/*
 * Koin definition function that builds a new StartLiveUseCase on each invocation, without
 * resolving anything from the scope.
 */
package com.talviren.fipandroid.domain.di

import com.talviren.fipandroid.domain.player.usecase.StartLiveUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object StartLiveUseCaseDefinition :
    (Scope, DefinitionParameters) -> StartLiveUseCase {
    override fun invoke(scope: Scope, parameter: DefinitionParameters) = StartLiveUseCase()
}
