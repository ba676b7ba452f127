/*
 * Builds a PlayerConnector bound to the FipPlayerService class, using the Android Context resolved
 * from the Koin scope.
 */
package com.talviren.fipandroid.di

import android.content.Context
import com.talviren.fipandroid.player.FipPlayerService
import com.talviren.player.PlayerConnector
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PlayerConnectorDefinition : Function2<Scope, DefinitionParameters, PlayerConnector> {
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters): PlayerConnector {
        // Resolution fails unless a Context is available in the scope.
        val context: Context = scope.get<Context>()
        return PlayerConnector(context, FipPlayerService::class.java, true)
    }
}
