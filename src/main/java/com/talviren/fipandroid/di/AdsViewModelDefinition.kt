/*
 * Builds an AdsViewModel for Koin by resolving five ads use cases from the calling scope and
 * passing them to its constructor; the definition parameters are ignored.
 */
package com.talviren.fipandroid.di

import com.talviren.fipandroid.ads.AdsViewModel
import com.talviren.fipandroid.domain.ads.usecase.ChangeAdsStatusUseCase
import com.talviren.fipandroid.domain.ads.usecase.GetAdsConfigUseCase
import com.talviren.fipandroid.domain.ads.usecase.GetAdsStatusUseCase
import com.talviren.fipandroid.domain.ads.usecase.GetIsAdsActivatedUseCase
import com.talviren.fipandroid.domain.ads.usecase.GetShouldDisplayUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AdsViewModelDefinition : Function2<Scope, DefinitionParameters, AdsViewModel> {
    /**
     * Each scope.get fails if that use case has no definition in the scope, and the argument order
     * must match AdsViewModel's constructor.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AdsViewModel =
        AdsViewModel(
            scope.get<GetAdsConfigUseCase>(),
            scope.get<GetIsAdsActivatedUseCase>(),
            scope.get<GetShouldDisplayUseCase>(),
            scope.get<GetAdsStatusUseCase>(),
            scope.get<ChangeAdsStatusUseCase>(),
        )
}
