/*
 * Declares the scoped component that injects PreferencesFragment from PreferencesModule and
 * GootaxApiModule, taking Retrofit from NetworkComponent.
 */
package com.dorlato.driver.screen.workscreen.settings.di;

import com.dorlato.driver.di.CustomScope;
import com.dorlato.driver.di.GootaxApiModule;
import com.dorlato.driver.di.components.NetworkComponent;
import com.dorlato.driver.screen.workscreen.settings.PreferencesFragment;

import dagger.Component;

@CustomScope
@Component(modules = {
        PreferencesModule.class, GootaxApiModule.class}, dependencies = NetworkComponent.class)
public interface PreferencesComponent {
    // Fills the fragment's injected fields, including its presenter.
    void inject(PreferencesFragment fragment);
}
