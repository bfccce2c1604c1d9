/*
 * Keeps the view given at construction and exposes it as the scoped IView binding, so the
 * presenter talks to the screen that created the module.
 */
package com.dorlato.driver.screen.photocontrol.di;

import com.dorlato.driver.di.CustomScope;
import com.dorlato.driver.screen.photocontrol.CarInspectionContract;

import dagger.Module;
import dagger.Provides;

@Module
public class CarInspectionModule {
    private final CarInspectionContract.IView view;

    public CarInspectionModule(CarInspectionContract.IView view) {
        this.view = view;
    }

    @Provides
    @CustomScope
    CarInspectionContract.IView provideView(){
        return view;
    }

}
