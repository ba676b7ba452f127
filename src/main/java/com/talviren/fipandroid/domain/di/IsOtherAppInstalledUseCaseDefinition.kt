/*
 * Koin definition function that builds a new IsOtherAppInstalledUseCase on each invocation, taking
 * no dependencies from the scope or parameters.
 */
package com.talviren.fipandroid.domain.di

import com.talviren.fipandroid.domain.packageinfo.usecases.IsOtherAppInstalledUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object IsOtherAppInstalledUseCaseDefinition :
    (Scope, DefinitionParameters) -> IsOtherAppInstalledUseCase {
    override fun invoke(scope: Scope, parameter: DefinitionParameters) =
        IsOtherAppInstalledUseCase()
}
