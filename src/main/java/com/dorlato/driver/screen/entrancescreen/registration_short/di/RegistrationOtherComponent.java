/*
 * Declares the scoped component for the short registration screen. It combines the view module and
 * the API module, takes Retrofit from NetworkComponent, and exposes one method that fills a
 * RegistrationShortFragment's injected fields.
 */
package com.dorlato.driver.screen.entrancescreen.registration_short.di;

import com.dorlato.driver.di.CustomScope;
import com.dorlato.driver.di.GootaxApiModule;
import com.dorlato.driver.di.components.NetworkComponent;
import com.dorlato.driver.screen.entrancescreen.registration_short.RegistrationShortFragment;

import dagger.Component;

@CustomScope
@Component(
    modules = {
        RegistrationOtherModule.class,
        GootaxApiModule.class,
    },
    dependencies = NetworkComponent.class
)
public interface RegistrationOtherComponent {


    void inject(RegistrationShortFragment fragment);
}
