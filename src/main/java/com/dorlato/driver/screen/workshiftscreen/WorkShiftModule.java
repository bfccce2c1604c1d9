/*
 * Supplies the view it was built with as the screen's IView binding, one instance per custom
 * scope.
 */
package com.dorlato.driver.screen.workshiftscreen;

import com.dorlato.driver.di.CustomScope;

import dagger.Module;
import dagger.Provides;

@Module
public class WorkShiftModule {
    private final WorkShiftContract.IView view;

    public WorkShiftModule(WorkShiftContract.IView view) {
        this.view = view;
    }

    @CustomScope
    @Provides
    WorkShiftContract.IView provideView(){
        return view;
    }
}
