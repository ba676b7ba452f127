/*
 * Builds an OnBoardingExportViewModel for Koin from four scope-resolved dependencies. Each get()
 * takes its type from its constructor position, so reordering parameters of different types needs
 * no change here.
 */
package com.talviren.fipandroid.di

import com.talviren.fipandroid.tracks.favorites.export.OnBoardingExportViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object OnBoardingExportViewModelDefinition : Function2<Scope, DefinitionParameters, OnBoardingExportViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): OnBoardingExportViewModel {
        return OnBoardingExportViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
