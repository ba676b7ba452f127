/*
 * Koin definition function that builds a new UpdateStickyPlayerFavoriteIconUseCase on each
 * invocation, reading neither the scope nor the definition parameters.
 */
package com.talviren.fipandroid.domain.di

import com.talviren.fipandroid.domain.player.usecase.UpdateStickyPlayerFavoriteIconUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UpdateStickyPlayerFavoriteIconUseCaseDefinition :
    (Scope, DefinitionParameters) -> UpdateStickyPlayerFavoriteIconUseCase {
    override fun invoke(scope: Scope, parameter: DefinitionParameters) =
        UpdateStickyPlayerFavoriteIconUseCase()
}
