/*
 * Dagger factory that returns the module's view on each get(). provideWorkView wraps the module
 * call in a null check, so a null view fails at once with the message below instead of being
 * injected.
 */
package com.dorlato.driver.screen.workscreen;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class WorkModule_ProvideWorkViewFactory implements Factory<WorkContract.IView> {
    private final WorkModule module;

    public WorkModule_ProvideWorkViewFactory(WorkModule module) {
        this.module = module;
    }

    @Override
    public WorkContract.IView get() {
        return provideWorkView(module);
    }

    // Builds a factory bound to one module instance; every get() asks that same module.
    public static WorkModule_ProvideWorkViewFactory create(WorkModule module) {
        return new WorkModule_ProvideWorkViewFactory(module);
    }

    public static WorkContract.IView provideWorkView(WorkModule instance) {
        return Preconditions.checkNotNull(instance.provideWorkView(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
