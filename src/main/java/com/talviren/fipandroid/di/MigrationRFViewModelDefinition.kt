/*
 * Creates a MigrationRFViewModel for Koin with its only dependency resolved by type through
 * scope.get(); callers cannot pass arguments that change it.
 */
package com.talviren.fipandroid.di

import com.talviren.fipandroid.migrationrf.MigrationRFViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MigrationRFViewModelDefinition : Function2<Scope, DefinitionParameters, MigrationRFViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MigrationRFViewModel {
        return MigrationRFViewModel(
            scope.get()
        )
    }
}
