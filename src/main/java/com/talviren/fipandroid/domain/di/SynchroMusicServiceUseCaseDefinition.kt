/*
 * Koin definition function that builds a new SynchroMusicServiceUseCase on each invocation.
 */
package com.talviren.fipandroid.domain.di

import com.talviren.fipandroid.domain.streamservice.usecase.SynchroMusicServiceUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SynchroMusicServiceUseCaseDefinition : (Scope, DefinitionParameters) -> SynchroMusicServiceUseCase {
    /**
     * Its one dependency is resolved from the Koin scope by inferred type, and the lookup fails if
     * that type is not declared.
     */
    override fun invoke(scope: Scope, parameter: DefinitionParameters) =
        SynchroMusicServiceUseCase(scope.get())
}
