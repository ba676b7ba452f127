/*
 * Koin definition function that builds a new ExportFavoriteUseCase on each invocation.
 */
package com.talviren.fipandroid.domain.di

import com.talviren.fipandroid.domain.streamservice.usecase.ExportFavoriteUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ExportFavoriteUseCaseDefinition : (Scope, DefinitionParameters) -> ExportFavoriteUseCase {
    /**
     * Its one dependency comes from the Koin scope by inferred type, so that type must be
     * registered in the scope.
     */
    override fun invoke(scope: Scope, parameter: DefinitionParameters) =
        ExportFavoriteUseCase(scope.get())
}
