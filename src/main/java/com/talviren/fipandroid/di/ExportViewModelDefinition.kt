/*
 * Assembles an ExportViewModel for Koin from five dependencies pulled with scope.get(), each typed
 * by its constructor slot, so adding or removing a constructor parameter needs a matching get()
 * call here.
 */
package com.talviren.fipandroid.di

import com.talviren.fipandroid.tracks.favorites.export.ExportViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ExportViewModelDefinition : Function2<Scope, DefinitionParameters, ExportViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ExportViewModel {
        return ExportViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
