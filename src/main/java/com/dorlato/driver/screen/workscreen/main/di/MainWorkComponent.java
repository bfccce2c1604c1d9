/*
 * Dagger component for the main work tab, combining MainWorkModule and GootaxApiModule with the
 * bindings NetworkComponent exposes.
 */
package com.dorlato.driver.screen.workscreen.main.di;

import com.dorlato.driver.di.CustomScope;
import com.dorlato.driver.di.GootaxApiModule;
import com.dorlato.driver.di.components.NetworkComponent;
import com.dorlato.driver.screen.workscreen.main.MainWorkFragment;

import dagger.Component;

/**
 * Injects MainWorkFragment; Retrofit comes from NetworkComponent.
 */
@CustomScope
@Component(
    dependencies = NetworkComponent.class,
    modules = {MainWorkModule.class, GootaxApiModule.class}
)
public interface MainWorkComponent {
  // The fragment's injected fields are filled only when this is called.
  void inject(MainWorkFragment mainWorkFragment);
}
