/*
 * Hands the view given to its constructor to the component; provideView is scoped, so the
 * component caches that single view and shares it.
 */
package com.dorlato.driver.screen.workshiftscreen.finishorder.di;

import com.dorlato.driver.di.CustomScope;
import com.dorlato.driver.screen.workshiftscreen.finishorder.FinishContract;

import dagger.Module;
import dagger.Provides;

@Module
public class FinishModule {

    private final FinishContract.IView view;

    public FinishModule(FinishContract.IView view) {
        this.view = view;
    }

    @CustomScope
    @Provides
    FinishContract.IView provideView() {
        return view;
    }
}
