/*
 * Koin definition function producing a StopListeningConnectivityChangeUseCase that needs nothing
 * from the scope.
 */
package com.talviren.fipandroid.domain.di

import com.talviren.fipandroid.domain.connectivity.usecase.StopListeningConnectivityChangeUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object StopListeningConnectivityChangeUseCaseDefinition :
  Function2<Scope, DefinitionParameters, StopListeningConnectivityChangeUseCase> {
  /**
   * Every call returns a fresh instance built with its no-argument constructor.
   */
  override fun invoke(
    scope: Scope,
    parameters: DefinitionParameters
  ): StopListeningConnectivityChangeUseCase = StopListeningConnectivityChangeUseCase()
}
