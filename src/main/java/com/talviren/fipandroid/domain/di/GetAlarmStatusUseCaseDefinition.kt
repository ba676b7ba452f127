/*
 * Koin definition function that returns a GetAlarmStatusUseCase built with no dependencies from
 * the scope.
 */
package com.talviren.fipandroid.domain.di

import com.talviren.radio.lemouv.android.domain.alarm.usecase.GetAlarmStatusUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetAlarmStatusUseCaseDefinition :
  Function2<Scope, DefinitionParameters, GetAlarmStatusUseCase> {
  /**
   * Constructs a new instance each call.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): GetAlarmStatusUseCase = GetAlarmStatusUseCase()
}
