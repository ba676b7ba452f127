/*
 * Koin definition function that builds a new UpdateLegacyTrackUseCase on each invocation.
 */
package com.talviren.fipandroid.domain.di

import com.talviren.fipandroid.domain.tracks.usecase.UpdateLegacyTrackUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UpdateLegacyTrackUseCaseDefinition : (Scope, DefinitionParameters) -> UpdateLegacyTrackUseCase {
    /**
     * The constructor argument is taken from the Koin scope by inferred type, so it must be
     * declared there.
     */
    override fun invoke(scope: Scope, parameter: DefinitionParameters) =
        UpdateLegacyTrackUseCase(scope.get())
}
