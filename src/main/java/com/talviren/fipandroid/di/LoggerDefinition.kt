/*
 * Supplies a Logger built from two fixed boolean flags, so every resolution gets the same settings
 * and needs nothing from the scope.
 */
package com.talviren.fipandroid.di

import com.talviren.player.logger.Logger
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LoggerDefinition : Function2<Scope, DefinitionParameters, Logger> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): Logger {
        return Logger(true, false)
    }
}
