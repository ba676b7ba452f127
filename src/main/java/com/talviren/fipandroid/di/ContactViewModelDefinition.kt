/*
 * Creates a ContactViewModel for Koin, resolving both constructor arguments through scope.get() by
 * their inferred types, while the passed definition parameters stay unused.
 */
package com.talviren.fipandroid.di

import com.talviren.fipandroid.contact.ContactViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ContactViewModelDefinition : Function2<Scope, DefinitionParameters, ContactViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ContactViewModel {
        return ContactViewModel(
            scope.get(),
            scope.get()
        )
    }
}
