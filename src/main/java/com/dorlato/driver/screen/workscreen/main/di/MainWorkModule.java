/*
 * Holds the screen's view handed in by whoever creates the module and exposes it to the dependency
 * graph. DaggerMainWorkComponent reads it once through a caching provider, which matches the
 * @CustomScope on provideView.
 */
package com.dorlato.driver.screen.workscreen.main.di;

import com.dorlato.driver.di.CustomScope;
import com.dorlato.driver.screen.workscreen.main.MainWorkContract;

import dagger.Module;
import dagger.Provides;

@Module
public class MainWorkModule {
    private final MainWorkContract.IView view;

    public MainWorkModule(MainWorkContract.IView view) {
        this.view = view;
    }

    @CustomScope
    @Provides
    MainWorkContract.IView provideView() {
        return view;
    }
}
