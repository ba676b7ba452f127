/*
 * Koin definition function producing a GetIsAdsActivatedUseCase; it pulls nothing from the scope.
 */
package com.talviren.fipandroid.domain.di

import com.talviren.fipandroid.domain.ads.usecase.GetIsAdsActivatedUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetIsAdsActivatedUseCaseDefinition :
  Function2<Scope, DefinitionParameters, GetIsAdsActivatedUseCase> {
  /**
   * Every invocation constructs a separate use case instance.
   */
  override fun invoke(
    scope: Scope,
    parameters: DefinitionParameters
  ): GetIsAdsActivatedUseCase = GetIsAdsActivatedUseCase()
}
