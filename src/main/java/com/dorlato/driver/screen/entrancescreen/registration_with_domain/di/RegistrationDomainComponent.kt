/*
 * Dagger component for the domain registration screen, built from its own module plus the API
 * module, taking network bindings from NetworkComponent and scoped with CustomScope.
 */
package com.dorlato.driver.screen.entrancescreen.registration_with_domain.di

import com.dorlato.driver.di.CustomScope
import com.dorlato.driver.di.GootaxApiModule
import com.dorlato.driver.di.components.NetworkComponent
import com.dorlato.driver.screen.entrancescreen.registration_with_domain.RegistrationDomainFragment

import dagger.Component

@CustomScope
@Component(
    modules = [
        (RegistrationDomainModule::class),
        (GootaxApiModule::class)
    ],
    dependencies = [
        (NetworkComponent::class)
    ]
)
interface RegistrationDomainComponent {
    fun inject(registrationDomainFragment: RegistrationDomainFragment)
}
