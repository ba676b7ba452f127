/*
 * Koin definition function that builds a new DisconnectMusicServiceUseCase on each invocation.
 */
package com.talviren.fipandroid.domain.di

import com.talviren.fipandroid.domain.streamservice.usecase.DisconnectMusicServiceUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DisconnectMusicServiceUseCaseDefinition : (Scope, DefinitionParameters) -> DisconnectMusicServiceUseCase {
    /**
     * The constructor argument is resolved from the Koin scope by its inferred type, which must be
     * declared there or the lookup fails.
     */
    override fun invoke(scope: Scope, parameter: DefinitionParameters) =
        DisconnectMusicServiceUseCase(scope.get())
}
