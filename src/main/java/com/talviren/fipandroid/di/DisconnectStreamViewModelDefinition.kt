/*
 * Constructs a DisconnectStreamViewModel as a Koin definition from three scope-resolved
 * dependencies, each looked up by the type that its constructor position expects. Any type missing
 * from the Koin graph makes resolution fail when this runs.
 */
package com.talviren.fipandroid.di

import com.talviren.fipandroid.tracks.favorites.export.DisconnectStreamViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DisconnectStreamViewModelDefinition : Function2<Scope, DefinitionParameters, DisconnectStreamViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DisconnectStreamViewModel {
        return DisconnectStreamViewModel(
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
