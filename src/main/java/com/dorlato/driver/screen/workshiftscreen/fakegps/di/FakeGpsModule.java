/*
 * Holds the screen's view, passed in by the caller, and hands it to the graph as a scoped binding.
 */
package com.dorlato.driver.screen.workshiftscreen.fakegps.di;

import com.dorlato.driver.di.CustomScope;
import com.dorlato.driver.screen.workshiftscreen.fakegps.FakeGpsContract;

import dagger.Provides;

@dagger.Module
public class FakeGpsModule {

    private final FakeGpsContract.IView view;

    public FakeGpsModule(FakeGpsContract.IView view) {
        this.view = view;
    }

    /**
     * Scoped, so the component caches this one view; a null view fails when it is first provided.
     */
    @CustomScope
    @Provides
    FakeGpsContract.IView provideView() {
        return view;
    }
}
