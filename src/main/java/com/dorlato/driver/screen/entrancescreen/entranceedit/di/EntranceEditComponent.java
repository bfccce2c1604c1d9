/*
 * Dagger component for the entrance edit screen, combining EntranceEditModule and GootaxApiModule
 * with the bindings NetworkComponent exposes.
 */
package com.dorlato.driver.screen.entrancescreen.entranceedit.di;

import com.dorlato.driver.di.CustomScope;
import com.dorlato.driver.di.GootaxApiModule;
import com.dorlato.driver.di.components.NetworkComponent;
import com.dorlato.driver.screen.entrancescreen.entranceedit.EntranceEditActivity;

import dagger.Component;

/**
 * Injects EntranceEditActivity; Retrofit comes from NetworkComponent.
 */
@CustomScope
@Component(
    dependencies = NetworkComponent.class,
    modules = {EntranceEditModule.class, GootaxApiModule.class}
)
public interface EntranceEditComponent {
  // The activity's injected fields are filled only when this is called.
  void inject(EntranceEditActivity activity);
}
