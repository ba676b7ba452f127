/*
 * Koin definition function that builds a ConnectToSpotifyUseCase from the ExportDomain found in
 * the scope.
 */
package com.talviren.fipandroid.domain.di

import com.talviren.fipandroid.domain.streamservice.ExportDomain
import com.talviren.fipandroid.domain.streamservice.usecase.ConnectToSpotifyUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ConnectToSpotifyUseCaseDefinition :
  Function2<Scope, DefinitionParameters, ConnectToSpotifyUseCase> {
  /**
   * Constructs a fresh use case per call; scope.get throws if no ExportDomain is registered.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): ConnectToSpotifyUseCase =
    ConnectToSpotifyUseCase(scope.get<ExportDomain>())
}
