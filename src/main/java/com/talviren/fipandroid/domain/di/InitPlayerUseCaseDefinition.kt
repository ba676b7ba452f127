/*
 * Koin definition function that builds a new InitPlayerUseCase on each invocation, without
 * resolving anything from the scope.
 */
package com.talviren.fipandroid.domain.di

import com.talviren.fipandroid.domain.player.usecase.InitPlayerUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object InitPlayerUseCaseDefinition : (Scope, DefinitionParameters) -> InitPlayerUseCase {
    override fun invoke(scope: Scope, parameter: DefinitionParameters) = InitPlayerUseCase()
}
