/*
 * Koin definition function that builds a new GetLocalFipRadioUseCase on each invocation, taking no
 * dependencies from the scope.
 */
package com.talviren.fipandroid.domain.di

import com.talviren.fipandroid.domain.settings.usecases.GetLocalFipRadioUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetLocalFipRadioUseCaseDefinition : (Scope, DefinitionParameters) -> GetLocalFipRadioUseCase {
    override fun invoke(scope: Scope, parameter: DefinitionParameters) =
        GetLocalFipRadioUseCase()
}
