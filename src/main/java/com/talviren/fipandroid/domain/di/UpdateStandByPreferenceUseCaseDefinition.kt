/*
 * Koin definition function wiring an UpdateStandByPreferenceUseCase to the scope's StandByDomain,
 * the same dependency GetStandByPreferenceUseCase receives.
 */
package com.talviren.fipandroid.domain.di

import com.talviren.fipandroid.domain.standby.StandByDomain
import com.talviren.fipandroid.domain.standby.usecase.UpdateStandByPreferenceUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UpdateStandByPreferenceUseCaseDefinition :
  Function2<Scope, DefinitionParameters, UpdateStandByPreferenceUseCase> {
  /**
   * scope.get throws if no StandByDomain is registered.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): UpdateStandByPreferenceUseCase =
    UpdateStandByPreferenceUseCase(scope.get<StandByDomain>())
}
