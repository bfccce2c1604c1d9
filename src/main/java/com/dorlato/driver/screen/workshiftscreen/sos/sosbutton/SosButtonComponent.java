/*
 * Declares the Dagger component for the SOS button screen, pulling Retrofit from NetworkComponent
 * and scoping the view binding to one component instance.
 */
package com.dorlato.driver.screen.workshiftscreen.sos.sosbutton;

import com.dorlato.driver.di.CustomScope;
import com.dorlato.driver.di.GootaxApiModule;
import com.dorlato.driver.di.components.NetworkComponent;

import dagger.Component;

@CustomScope
@Component(
   dependencies = {NetworkComponent.class},
   modules = {SosButtonModule.class, GootaxApiModule.class}
 )
public interface SosButtonComponent {

    void inject(SosButtonFragment fragment);
}
