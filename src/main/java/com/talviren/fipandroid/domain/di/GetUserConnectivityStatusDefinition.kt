/*
 * Koin definition function that builds GetUserConnectivityStatus from the scope's ExportDomain,
 * the same domain type given to the Spotify connect and export use cases.
 */
package com.talviren.fipandroid.domain.di

import com.talviren.fipandroid.domain.streamservice.ExportDomain
import com.talviren.fipandroid.domain.streamservice.usecase.GetUserConnectivityStatus
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetUserConnectivityStatusDefinition :
  Function2<Scope, DefinitionParameters, GetUserConnectivityStatus> {
  /**
   * A new instance is created per call.
   */
  override fun invoke(
    scope: Scope,
    parameters: DefinitionParameters
  ): GetUserConnectivityStatus = GetUserConnectivityStatus(scope.get<ExportDomain>())
}
