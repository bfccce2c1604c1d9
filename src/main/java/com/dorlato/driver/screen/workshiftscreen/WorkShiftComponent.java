/*
 * Dagger component that builds the work-shift screen's object graph in the custom scope, using
 * bindings from NetworkComponent and the five listed modules.
 */
package com.dorlato.driver.screen.workshiftscreen;

import com.dorlato.driver.di.CustomScope;
import com.dorlato.driver.di.GootaxApiModule;
import com.dorlato.driver.di.MediaPlayerModule;
import com.dorlato.driver.di.SocketModule;
import com.dorlato.driver.di.TextToSpeechModule;
import com.dorlato.driver.di.components.NetworkComponent;

import dagger.Component;

@CustomScope
@Component(dependencies = NetworkComponent.class, modules = {WorkShiftModule.class, GootaxApiModule.class, MediaPlayerModule.class
, SocketModule.class, TextToSpeechModule.class})
public interface WorkShiftComponent {
    // Fills the injected members of the given activity; the component must be built with a
    // WorkShiftModule carrying the view.
    void inject(WorkShiftActivity workShiftActivity);
}
