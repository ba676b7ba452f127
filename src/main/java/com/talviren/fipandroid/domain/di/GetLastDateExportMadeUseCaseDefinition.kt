/*
 * Koin definition function that builds a new GetLastDateExportMadeUseCase on each invocation.
 */
package com.talviren.fipandroid.domain.di

import com.talviren.fipandroid.domain.streamservice.usecase.GetLastDateExportMadeUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetLastDateExportMadeUseCaseDefinition : (Scope, DefinitionParameters) -> GetLastDateExportMadeUseCase {
    /**
     * The constructor argument is looked up in the Koin scope by inferred type, and resolution
     * fails if none is declared.
     */
    override fun invoke(scope: Scope, parameter: DefinitionParameters) =
        GetLastDateExportMadeUseCase(scope.get())
}
