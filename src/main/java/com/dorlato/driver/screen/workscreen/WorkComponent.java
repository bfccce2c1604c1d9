/*
 * Dagger component for the work screen. Calling inject fills WorkActivity from WorkModule,
 * GootaxApiModule and NetworkComponent's exposed bindings.
 */
package com.dorlato.driver.screen.workscreen;

import com.dorlato.driver.di.CustomScope;
import com.dorlato.driver.di.GootaxApiModule;
import com.dorlato.driver.di.components.NetworkComponent;

import dagger.Component;

/**
 * Injects WorkActivity; Retrofit comes from NetworkComponent.
 */
@CustomScope
@Component(
    dependencies = NetworkComponent.class,
    modules = {WorkModule.class, GootaxApiModule.class}
)
public interface WorkComponent {
  void inject(WorkActivity workActivity);
}
