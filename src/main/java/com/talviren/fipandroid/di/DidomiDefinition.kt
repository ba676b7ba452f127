/*
 * Hands Koin the Didomi SDK's process-wide instance from Didomi.getInstance(), ignoring scope and
 * parameters.
 */
package com.talviren.fipandroid.di

import io.didomi.sdk.Didomi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DidomiDefinition : Function2<Scope, DefinitionParameters, Didomi> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): Didomi =
        Didomi.getInstance()
}
