/*
 * Builds a StandByViewModel whose first argument is the Android Application taken from Koin. This
 * works only if Koin was started with an Android context. The other three arguments are resolved
 * from the scope by type.
 */
package com.talviren.fipandroid.di

import com.talviren.fipandroid.standby.StandByViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object StandByViewModelDefinition : Function2<Scope, DefinitionParameters, StandByViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): StandByViewModel {
        return StandByViewModel(
            scope.androidApplication(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
