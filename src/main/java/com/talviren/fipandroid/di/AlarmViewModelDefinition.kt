/*
 * Builds an AlarmViewModel for Koin by filling both constructor arguments with scope.get(), which
 * resolves each one from the declared parameter type; the definition parameters are ignored.
 */
package com.talviren.fipandroid.di

import com.talviren.fipandroid.alarm.AlarmViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AlarmViewModelDefinition : Function2<Scope, DefinitionParameters, AlarmViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AlarmViewModel {
        return AlarmViewModel(
            scope.get(),
            scope.get()
        )
    }
}
