/*
 * Supplies the screen's view to the graph. The module keeps the view given to its constructor and
 * returns that same object, scoped so that one component reuses a single view.
 */
package com.dorlato.driver.screen.entrancescreen.registration_short.di;

import com.dorlato.driver.di.CustomScope;
import com.dorlato.driver.screen.entrancescreen.registration_short.RegistrationOtherContract;

import dagger.Module;
import dagger.Provides;

@Module
public class RegistrationOtherModule {
    private final RegistrationOtherContract.IView view;

    public RegistrationOtherModule(RegistrationOtherContract.IView view) {
        this.view = view;
    }

    @CustomScope
    @Provides
    RegistrationOtherContract.IView provideEntranceView() {
        return view;
    }
}
