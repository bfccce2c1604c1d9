/*
 * Declares the SOS screen's scoped injector, built on the network component and the SOS and API
 * modules; it only fills a SosFragment.
 */
package com.dorlato.driver.screen.workshiftscreen.sos;

import com.dorlato.driver.di.CustomScope;
import com.dorlato.driver.di.GootaxApiModule;
import com.dorlato.driver.di.components.NetworkComponent;

import dagger.Component;

@CustomScope
@Component(
        dependencies = NetworkComponent.class,
        modules = {SosModule.class, GootaxApiModule.class})
public interface SosComponent {
  void inject(SosFragment sosFragment);
}
