/*
 * Declares the tariff view's Dagger component. It depends on NetworkComponent, takes bindings from
 * TariffViewModule and GootaxApiModule, and its single inject method fills a TariffViewFragment's
 * injected fields.
 */
package com.dorlato.driver.screen.workshiftscreen.activeorder.tariff_view.di;

import com.dorlato.driver.di.CustomScope;
import com.dorlato.driver.di.GootaxApiModule;
import com.dorlato.driver.di.components.NetworkComponent;
import com.dorlato.driver.screen.workshiftscreen.activeorder.tariff_view.TariffViewFragment;

import dagger.Component;

@CustomScope
@Component(
    dependencies = {
        NetworkComponent.class
    },
    modules = {
        TariffViewModule.class,
        GootaxApiModule.class
    }
)
public interface TariffViewComponent {
    void inject(TariffViewFragment fragment);
}
