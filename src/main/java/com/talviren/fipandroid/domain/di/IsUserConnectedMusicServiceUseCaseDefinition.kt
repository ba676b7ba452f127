/*
 * Koin definition function that builds a new IsUserConnectedMusicServiceUseCase on each
 * invocation.
 */
package com.talviren.fipandroid.domain.di

import com.talviren.fipandroid.domain.streamservice.usecase.IsUserConnectedMusicServiceUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object IsUserConnectedMusicServiceUseCaseDefinition :
    (Scope, DefinitionParameters) -> IsUserConnectedMusicServiceUseCase {
    /**
     * Its single dependency is resolved from the Koin scope by the constructor's parameter type,
     * which must be declared there.
     */
    override fun invoke(scope: Scope, parameter: DefinitionParameters) =
        IsUserConnectedMusicServiceUseCase(scope.get())
}
