/*
 * Supplies the ApplicationSettings binding to Koin as a FipApplicationSettings, ignoring scope and
 * parameters.
 */
package com.talviren.fipandroid.di

import com.talviren.fipandroid.domain.preference.ApplicationSettings
import com.talviren.fipandroid.preferences.FipApplicationSettings
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ApplicationSettingsDefinition : Function2<Scope, DefinitionParameters, ApplicationSettings> {
    /**
     * Each call creates a new instance; whether it is shared depends on how this definition is
     * registered.
     */
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters): ApplicationSettings =
        FipApplicationSettings()
}
