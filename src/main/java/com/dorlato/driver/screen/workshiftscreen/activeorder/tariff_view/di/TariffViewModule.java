/*
 * Hands the tariff view into the component graph by storing the view given to its constructor and
 * returning it unchanged from provideView.
 */
package com.dorlato.driver.screen.workshiftscreen.activeorder.tariff_view.di;

import com.dorlato.driver.di.CustomScope;
import com.dorlato.driver.screen.workshiftscreen.activeorder.tariff_view.TariffViewContract;

import dagger.Module;
import dagger.Provides;

@Module
public class TariffViewModule {
    private final TariffViewContract.IView view;

    public TariffViewModule(TariffViewContract.IView view) {
        this.view = view;
    }

    @CustomScope
    @Provides
    TariffViewContract.IView provideView() {
        return view;
    }
}
