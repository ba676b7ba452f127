/*
 * Koin definition function producing a MigrateLegacyAlarmUseCase with no dependencies drawn from
 * the scope.
 */
package com.talviren.fipandroid.domain.di

import com.talviren.fipandroid.domain.alarm.usecase.MigrateLegacyAlarmUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MigrateLegacyAlarmUseCaseDefinition :
  Function2<Scope, DefinitionParameters, MigrateLegacyAlarmUseCase> {
  /**
   * Builds a new use case each time it is invoked.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): MigrateLegacyAlarmUseCase = MigrateLegacyAlarmUseCase()
}
