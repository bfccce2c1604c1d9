/*
 * Declares a CustomScope component that depends on NetworkComponent for Retrofit, takes InfoModule
 * and GootaxApiModule, and only fills an InfoFragment's injected members.
 */
package com.dorlato.driver.screen.workscreen.browser.di;

import com.dorlato.driver.di.CustomScope;
import com.dorlato.driver.di.GootaxApiModule;
import com.dorlato.driver.di.components.NetworkComponent;
import com.dorlato.driver.screen.workscreen.browser.InfoFragment;

import dagger.Component;

@CustomScope
@Component(dependencies = NetworkComponent.class,
        modules = {InfoModule.class, GootaxApiModule.class})
public interface InfoComponent {
    void inject(InfoFragment infoFragment);
}
