/*
 * Declares the scoped component that supplies FinishFragment's dependencies from FinishModule,
 * GootaxApiModule and the NetworkComponent it depends on; inject is its only entry point.
 */
package com.dorlato.driver.screen.workshiftscreen.finishorder.di;

import com.dorlato.driver.di.CustomScope;
import com.dorlato.driver.di.GootaxApiModule;
import com.dorlato.driver.di.components.NetworkComponent;
import com.dorlato.driver.screen.workshiftscreen.finishorder.FinishFragment;

import dagger.Component;

@CustomScope
@Component(
    dependencies = NetworkComponent.class,
    modules = {
        FinishModule.class,
        GootaxApiModule.class
    }
)
public interface FinishComponent {
    void inject(FinishFragment fragment);
}
