/*
 * Koin definition function returning a GetStationWithIdUseCase built without scope dependencies.
 */
package com.talviren.fipandroid.domain.di

import com.talviren.fipandroid.domain.stations.usecase.GetStationWithIdUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetStationWithIdUseCaseDefinition :
  Function2<Scope, DefinitionParameters, GetStationWithIdUseCase> {
  /**
   * Constructs a new instance on every call.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): GetStationWithIdUseCase = GetStationWithIdUseCase()
}
