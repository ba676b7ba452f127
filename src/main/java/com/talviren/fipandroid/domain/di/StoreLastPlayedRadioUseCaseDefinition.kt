/*
 * Koin definition function producing a StoreLastPlayedRadioUseCase with no injected dependencies.
 */
package com.talviren.fipandroid.domain.di

import com.talviren.fipandroid.domain.player.usecase.StoreLastPlayedRadioUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object StoreLastPlayedRadioUseCaseDefinition :
  Function2<Scope, DefinitionParameters, StoreLastPlayedRadioUseCase> {
  /**
   * Constructs a new instance per call without reading the scope.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): StoreLastPlayedRadioUseCase = StoreLastPlayedRadioUseCase()
}
