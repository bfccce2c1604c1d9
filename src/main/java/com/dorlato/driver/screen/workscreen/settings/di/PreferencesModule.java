/*
 * Supplies the preferences screen's view to the component, holding the instance passed to its
 * constructor.
 */
package com.dorlato.driver.screen.workscreen.settings.di;

import com.dorlato.driver.di.CustomScope;
import com.dorlato.driver.screen.workscreen.settings.PreferencesContract;

import dagger.Module;
import dagger.Provides;

@Module
public class PreferencesModule {
    private final PreferencesContract.IView view;

    public PreferencesModule(PreferencesContract.IView view) {
        this.view = view;
    }

    @Provides
    @CustomScope
    PreferencesContract.IView provideView() {
        // Returns the stored view; a null view makes the factory's provideView throw when the view
        // is first requested.
        return this.view;
    }
}
