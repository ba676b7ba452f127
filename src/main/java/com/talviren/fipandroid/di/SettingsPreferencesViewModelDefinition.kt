/*
 * Provides a SettingsPreferencesViewModel to Koin, resolving its one dependency by type with
 * scope.get(). That dependency must be registered in the same graph, or this resolution fails.
 */
package com.talviren.fipandroid.di

import com.talviren.fipandroid.settings.SettingsPreferencesViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SettingsPreferencesViewModelDefinition : Function2<Scope, DefinitionParameters, SettingsPreferencesViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SettingsPreferencesViewModel {
        return SettingsPreferencesViewModel(
            scope.get()
        )
    }
}
