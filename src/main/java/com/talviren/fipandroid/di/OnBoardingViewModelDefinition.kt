/*
 * Constructs an OnBoardingViewModel as a Koin definition, resolving all five constructor arguments
 * from the scope by the type each slot expects, with definition parameters left unused.
 */
package com.talviren.fipandroid.di

import com.talviren.fipandroid.onboarding.OnBoardingViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object OnBoardingViewModelDefinition : Function2<Scope, DefinitionParameters, OnBoardingViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): OnBoardingViewModel {
        return OnBoardingViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
