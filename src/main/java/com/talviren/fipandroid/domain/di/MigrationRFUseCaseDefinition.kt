/*
 * Koin definition function that builds a new MigrationRFUseCase on each invocation.
 */
package com.talviren.fipandroid.domain.di

import com.talviren.fipandroid.domain.migrationrf.MigrationRFUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MigrationRFUseCaseDefinition : (Scope, DefinitionParameters) -> MigrationRFUseCase {
    /**
     * The constructor argument comes from the Koin scope by inferred type, so that type must be
     * registered.
     */
    override fun invoke(scope: Scope, parameter: DefinitionParameters) =
        MigrationRFUseCase(scope.get())
}
