/*
 * Supplies the view instance passed in at construction, so the presenter's constructor parameter
 * can be satisfied, with one binding per CustomScope component.
 */
package com.dorlato.driver.screen.entrancescreen.registration_with_domain.di

import com.dorlato.driver.di.CustomScope
import com.dorlato.driver.screen.entrancescreen.registration_with_domain.RegistrationDomainContract

import dagger.Module
import dagger.Provides

@Module
class RegistrationDomainModule(private val view: RegistrationDomainContract.IView) {
    @Provides
    @CustomScope
    fun provideView(): RegistrationDomainContract.IView{
        return view
    }
}
