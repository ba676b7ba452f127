/*
 * Koin definition function that wires a GetStandByPreferenceUseCase to the StandByDomain held by
 * the scope.
 */
package com.talviren.fipandroid.domain.di

import com.talviren.fipandroid.domain.standby.StandByDomain
import com.talviren.fipandroid.domain.standby.usecase.GetStandByPreferenceUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetStandByPreferenceUseCaseDefinition :
  Function2<Scope, DefinitionParameters, GetStandByPreferenceUseCase> {
  /**
   * A missing StandByDomain registration makes scope.get throw before any use case exists.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): GetStandByPreferenceUseCase =
    GetStandByPreferenceUseCase(scope.get<StandByDomain>())
}
