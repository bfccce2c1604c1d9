/*
 * Supplies the screen's view to the graph: the view given to the constructor is returned
 * unchanged, and scoped so that one component hands out one view.
 */
package com.dorlato.driver.screen.entrancescreen.registration_sms.di;

import com.dorlato.driver.di.CustomScope;
import com.dorlato.driver.screen.entrancescreen.registration_sms.RegistrationSmsContract;

import dagger.Module;
import dagger.Provides;

@Module public class RegistrationSmsModule {

    private final RegistrationSmsContract.IView view;

    public RegistrationSmsModule(RegistrationSmsContract.IView view) {
        this.view = view;
    }

    @Provides @CustomScope RegistrationSmsContract.IView provideView() {
        return view;
    }
}
