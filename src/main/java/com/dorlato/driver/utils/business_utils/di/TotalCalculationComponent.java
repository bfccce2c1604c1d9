/*
 * Declares the injector for TotalCalculation: it takes Retrofit from NetworkComponent, builds the
 * API through GootaxApiModule, and exposes one inject method that fills the calculation's
 * repositories.
 */
package com.dorlato.driver.utils.business_utils.di;

import com.dorlato.driver.di.CustomScope;
import com.dorlato.driver.di.GootaxApiModule;
import com.dorlato.driver.di.components.NetworkComponent;
import com.dorlato.driver.utils.business_utils.TotalCalculation;

import dagger.Component;

@CustomScope
@Component(
    dependencies = NetworkComponent.class,
    modules = {
        GootaxApiModule.class,
    }
)
public interface TotalCalculationComponent {
    void inject(TotalCalculation totalCalculation);
}
