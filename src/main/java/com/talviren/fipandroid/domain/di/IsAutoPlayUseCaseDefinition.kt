/*
 * Koin definition function returning an IsAutoPlayUseCase constructed with no scope dependencies.
 */
package com.talviren.fipandroid.domain.di

import com.talviren.fipandroid.domain.player.usecase.IsAutoPlayUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object IsAutoPlayUseCaseDefinition :
  Function2<Scope, DefinitionParameters, IsAutoPlayUseCase> {
  /**
   * Each invocation yields a distinct instance.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): IsAutoPlayUseCase = IsAutoPlayUseCase()
}
