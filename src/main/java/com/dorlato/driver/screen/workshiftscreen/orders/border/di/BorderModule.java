/*
 * Carries the screen's view, given at construction, into the graph. Under CustomScope, one
 * component hands out that same view for its whole lifetime.
 */
package com.dorlato.driver.screen.workshiftscreen.orders.border.di;

import com.dorlato.driver.di.CustomScope;
import com.dorlato.driver.screen.workshiftscreen.orders.border.BorderContract;

import dagger.Module;
import dagger.Provides;

@Module
public class BorderModule {

    private final BorderContract.IView view;

    public BorderModule(BorderContract.IView view) {
        this.view = view;
    }

    @CustomScope
    @Provides
    BorderContract.IView provideView() {
        return view;
    }
}
