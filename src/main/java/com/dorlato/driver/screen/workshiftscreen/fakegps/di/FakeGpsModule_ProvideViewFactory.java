/*
 * Adapts FakeGpsModule.provideView to Dagger's Factory interface, so a component can wrap it in a
 * caching provider.
 */
package com.dorlato.driver.screen.workshiftscreen.fakegps.di;

import com.dorlato.driver.screen.workshiftscreen.fakegps.FakeGpsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FakeGpsModule_ProvideViewFactory implements Factory<FakeGpsContract.IView> {
    private final FakeGpsModule module;

    public FakeGpsModule_ProvideViewFactory(FakeGpsModule module) {
        this.module = module;
    }

    public FakeGpsContract.IView get() {
        return provideView(this.module);
    }

    public static FakeGpsModule_ProvideViewFactory create(FakeGpsModule module) {
        return new FakeGpsModule_ProvideViewFactory(module);
    }

    /**
     * Static entry point that get also uses; a null from the module throws a NullPointerException
     * with the quoted message instead of reaching the presenter.
     */
    public static FakeGpsContract.IView provideView(FakeGpsModule instance) {
        return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
