/*
 * Koin definition function that builds a new StopLiveUseCase on each invocation, taking no
 * dependencies from the scope.
 */
package com.talviren.fipandroid.domain.di

import com.talviren.fipandroid.domain.player.usecase.StopLiveUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object StopLiveUseCaseDefinition : (Scope, DefinitionParameters) -> StopLiveUseCase {
    override fun invoke(scope: Scope, parameter: DefinitionParameters) = StopLiveUseCase()
}
