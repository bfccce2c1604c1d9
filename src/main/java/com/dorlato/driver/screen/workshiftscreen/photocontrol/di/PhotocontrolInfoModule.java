/*
 * Supplies the screen's view to the dependency graph; the view is passed in at construction and
 * the same stored reference is returned each time.
 */
package com.dorlato.driver.screen.workshiftscreen.photocontrol.di;

import com.dorlato.driver.di.CustomScope;
import com.dorlato.driver.screen.workshiftscreen.photocontrol.PhotocontrolInfoContract;

import dagger.Module;
import dagger.Provides;

@Module
public class PhotocontrolInfoModule {

    private final PhotocontrolInfoContract.IView view;

    public PhotocontrolInfoModule(PhotocontrolInfoContract.IView view) {
        this.view = view;
    }

    /**
     * Scoped, so within one component the view is obtained once and then cached.
     */
    @Provides
    @CustomScope
    PhotocontrolInfoContract.IView provideView() {
        return view;
    }
}
