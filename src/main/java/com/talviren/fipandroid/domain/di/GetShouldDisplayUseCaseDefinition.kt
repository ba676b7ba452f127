/*
 * Koin definition function producing a GetShouldDisplayUseCase with no dependencies taken from the
 * scope.
 */
package com.talviren.fipandroid.domain.di

import com.talviren.fipandroid.domain.ads.usecase.GetShouldDisplayUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetShouldDisplayUseCaseDefinition :
  Function2<Scope, DefinitionParameters, GetShouldDisplayUseCase> {
  /**
   * A fresh use case is constructed on each invocation.
   */
  override fun invoke(
    scope: Scope,
    parameters: DefinitionParameters
  ): GetShouldDisplayUseCase = GetShouldDisplayUseCase()
}
