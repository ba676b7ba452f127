/*
 * Koin definition function that builds a LoadFavoriteTrackUseCase around the TracksDomain resolved
 * from the scope.
 */
package com.talviren.fipandroid.domain.di

import com.talviren.fipandroid.domain.tracks.TracksDomain
import com.talviren.fipandroid.domain.tracks.usecase.LoadFavoriteTrackUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LoadFavoriteTrackUseCaseDefinition :
  Function2<Scope, DefinitionParameters, LoadFavoriteTrackUseCase> {
  /**
   * TracksDomain is looked up per call; a missing registration throws at creation time.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): LoadFavoriteTrackUseCase =
    LoadFavoriteTrackUseCase(
      scope.get<TracksDomain>()
    )
}
