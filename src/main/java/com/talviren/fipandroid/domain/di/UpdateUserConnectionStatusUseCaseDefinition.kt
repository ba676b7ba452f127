/*
 * Koin definition function that builds an UpdateUserConnectionStatusUseCase on the ExportDomain
 * resolved from the scope, the same type GetUserConnectivityStatus reads from.
 */
package com.talviren.fipandroid.domain.di

import com.talviren.fipandroid.domain.streamservice.ExportDomain
import com.talviren.fipandroid.domain.streamservice.usecase.UpdateUserConnectionStatusUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UpdateUserConnectionStatusUseCaseDefinition :
  Function2<Scope, DefinitionParameters, UpdateUserConnectionStatusUseCase> {
  /**
   * A new instance is created on every call.
   */
  override fun invoke(
    scope: Scope,
    parameters: DefinitionParameters
  ): UpdateUserConnectionStatusUseCase = UpdateUserConnectionStatusUseCase(scope.get<ExportDomain>())
}
