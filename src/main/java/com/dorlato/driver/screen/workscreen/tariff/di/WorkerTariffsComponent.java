/*
 * Declares the Dagger component that injects a WorkerTariffsFragment, combining
 * WorkerTariffsModule and GootaxApiModule with bindings exposed by NetworkComponent; each
 * component instance caches its @CustomScope bindings.
 */
package com.dorlato.driver.screen.workscreen.tariff.di;

import com.dorlato.driver.di.CustomScope;
import com.dorlato.driver.di.GootaxApiModule;
import com.dorlato.driver.di.components.NetworkComponent;
import com.dorlato.driver.screen.workscreen.tariff.WorkerTariffsFragment;

import dagger.Component;

@CustomScope
@Component(
  modules = {
    WorkerTariffsModule.class,
    GootaxApiModule.class
  },
  dependencies = NetworkComponent.class
)
public interface WorkerTariffsComponent {
  void inject(WorkerTariffsFragment fragment);
}
