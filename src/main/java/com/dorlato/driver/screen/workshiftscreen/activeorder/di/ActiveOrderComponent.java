package com.dorlato.driver.screen.workshiftscreen.activeorder.di;

import com.dorlato.driver.di.CustomScope;
import com.dorlato.driver.di.GootaxApiModule;
import com.dorlato.driver.di.TaximeterModule;
import com.dorlato.driver.di.components.NetworkComponent;
import com.dorlato.driver.screen.workshiftscreen.activeorder.ActiveOrderFragment;

import dagger.Component;

/**
 * Each binding marked with this scope is created once per built component, so every component
 * instance holds its own view and taximeter.
 */
@CustomScope // Scope annotation for this component
@Component(dependencies = NetworkComponent.class, // add graph of <NetworkComponent> as a dependency to this scheme
        modules = {ActiveOrderModule.class,  // Specify connected modules
          GootaxApiModule.class,
          TaximeterModule.class})
public interface ActiveOrderComponent {

  // This method's name contains <inject> prefix and get a fragment as param.
  // Dagger will call it to injecting members in the fragment.
  void inject(ActiveOrderFragment fragment);

}
