/*
 * Supplies the screen's view to Dagger; the view is fixed when the module is built and returned
 * unchanged within CustomScope.
 */
package com.dorlato.driver.screen.workscreen;

import com.dorlato.driver.di.CustomScope;

import dagger.Module;
import dagger.Provides;

@Module
public class WorkModule {

    private final WorkContract.IView view;

    public WorkModule(WorkContract.IView view) {
        this.view = view;
    }

    @CustomScope
    @Provides
    WorkContract.IView provideWorkView() {
        return view;
    }
}
