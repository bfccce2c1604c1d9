/*
 * Adapts MainWorkModule.provideView to the Factory interface, so the component can wrap it in a
 * caching provider. The static provideView rejects a null view with a NullPointerException. A
 * MainWorkModule built with null therefore fails on the first request for the view instead of
 * injecting null.
 */
package com.dorlato.driver.screen.workscreen.main.di;

import com.dorlato.driver.screen.workscreen.main.MainWorkContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainWorkModule_ProvideViewFactory implements Factory<MainWorkContract.IView> {
    private final MainWorkModule module;

    public MainWorkModule_ProvideViewFactory(MainWorkModule module) {
        this.module = module;
    }

    @Override
    public MainWorkContract.IView get() {
        return provideView(this.module);
    }

    public static MainWorkModule_ProvideViewFactory create(MainWorkModule module) {
        return new MainWorkModule_ProvideViewFactory(module);
    }

    public static MainWorkContract.IView provideView(MainWorkModule instance) {
        return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
