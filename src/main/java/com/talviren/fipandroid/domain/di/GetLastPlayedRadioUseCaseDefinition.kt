/*
 * Koin definition function producing a GetLastPlayedRadioUseCase with no injected dependencies.
 */
package com.talviren.fipandroid.domain.di

import com.talviren.fipandroid.domain.player.usecase.GetLastPlayedRadioUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetLastPlayedRadioUseCaseDefinition :
  Function2<Scope, DefinitionParameters, GetLastPlayedRadioUseCase> {
  /**
   * Builds a fresh instance per call without touching the scope.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): GetLastPlayedRadioUseCase = GetLastPlayedRadioUseCase()
}
