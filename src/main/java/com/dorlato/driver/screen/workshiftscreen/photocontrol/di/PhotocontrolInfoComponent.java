/*
 * Declares the injector for the photo-control info fragment, combining the view and API modules
 * with objects exposed by NetworkComponent, which must be supplied when the component is built.
 */
package com.dorlato.driver.screen.workshiftscreen.photocontrol.di;

import com.dorlato.driver.di.CustomScope;
import com.dorlato.driver.di.GootaxApiModule;
import com.dorlato.driver.di.components.NetworkComponent;
import com.dorlato.driver.screen.workshiftscreen.photocontrol.PhotocontrolInfoFragment;

import dagger.Component;

@CustomScope
@Component(
    dependencies = NetworkComponent.class,
    modules = {
        PhotocontrolInfoModule.class,
        GootaxApiModule.class
    })
public interface PhotocontrolInfoComponent {

      // Sets the fragment's presenter field, building a new presenter each time.
      void inject(PhotocontrolInfoFragment fragment);

}
