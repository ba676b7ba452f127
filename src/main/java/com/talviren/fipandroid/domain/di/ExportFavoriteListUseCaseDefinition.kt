/*
 * Koin definition function that builds an ExportFavoriteListUseCase around the ExportDomain
 * resolved from the calling scope.
 */
package com.talviren.fipandroid.domain.di

import com.talviren.fipandroid.domain.streamservice.ExportDomain
import com.talviren.fipandroid.domain.streamservice.usecase.ExportFavoriteListUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ExportFavoriteListUseCaseDefinition :
  Function2<Scope, DefinitionParameters, ExportFavoriteListUseCase> {
  /**
   * A new instance is built on every invocation, and ExportDomain must already be resolvable in
   * this scope.
   */
  override fun invoke(
    scope: Scope,
    parameters: DefinitionParameters
  ): ExportFavoriteListUseCase = ExportFavoriteListUseCase(scope.get<ExportDomain>())
}
