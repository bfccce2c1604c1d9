/*
 * Dagger module that hands the fragment it was built with to the component as the scoped
 * SosButtonContract.IView.
 */
package com.dorlato.driver.screen.workshiftscreen.sos.sosbutton;

import com.dorlato.driver.di.CustomScope;

import dagger.Module;
import dagger.Provides;

@Module
public class SosButtonModule {

    private final SosButtonContract.IView view;

    public SosButtonModule(SosButtonContract.IView view) {
        this.view = view;
    }

    @CustomScope
    @Provides
    SosButtonContract.IView provide() {
        return this.view;
    }

}
