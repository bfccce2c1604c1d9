/*
 * Holds the view passed in at construction and provides it as InfoContract.IView under
 * CustomScope, so one component reuses a single view.
 */
package com.dorlato.driver.screen.workscreen.browser.di;

import com.dorlato.driver.di.CustomScope;
import com.dorlato.driver.screen.workscreen.browser.InfoContract;

import dagger.Module;
import dagger.Provides;

@Module
public class InfoModule {

    private final InfoContract.IView view;

    /**
     * A null view is not rejected here; it fails only when the view is first requested through the
     * provider.
     */
    public InfoModule(InfoContract.IView view) {
        this.view = view;
    }

    @CustomScope
    @Provides
    InfoContract.IView provideView() {
        return view;
    }
}
