/*
 * Declares the scoped component that injects the SMS registration fragment, combining the
 * registration and API modules with a NetworkComponent dependency whose scope matches the view
 * binding.
 */
package com.dorlato.driver.screen.entrancescreen.registration_sms.di;

import com.dorlato.driver.di.CustomScope;
import com.dorlato.driver.di.GootaxApiModule;
import com.dorlato.driver.di.components.NetworkComponent;
import com.dorlato.driver.screen.entrancescreen.registration_sms.RegistrationSmsFragment;

import dagger.Component;

@CustomScope @Component(modules = {RegistrationSmsModule.class,GootaxApiModule.class}, dependencies = {NetworkComponent.class}) public interface RegistrationSmsComponent {
    void inject(RegistrationSmsFragment fragment);
}
