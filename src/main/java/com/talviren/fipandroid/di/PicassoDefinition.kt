/*
 * Exposes Picasso's global instance from Picasso.get() to Koin; the scope and parameters are not
 * used.
 */
package com.talviren.fipandroid.di

import com.squareup.picasso.Picasso
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PicassoDefinition : Function2<Scope, DefinitionParameters, Picasso> {

    override operator fun invoke(scope: Scope, parameters: DefinitionParameters): Picasso =
        Picasso.get()
}
