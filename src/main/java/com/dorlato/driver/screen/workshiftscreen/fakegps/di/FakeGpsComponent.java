/*
 * Declares the component that uses a NetworkComponent and the fake-GPS and API modules to inject a
 * FakeGpsActivity under the custom scope.
 */
package com.dorlato.driver.screen.workshiftscreen.fakegps.di;

import com.dorlato.driver.di.CustomScope;
import com.dorlato.driver.di.GootaxApiModule;
import com.dorlato.driver.di.components.NetworkComponent;
import com.dorlato.driver.screen.workshiftscreen.fakegps.FakeGpsActivity;

import dagger.Component;

@CustomScope
@Component(
        dependencies = NetworkComponent.class,
        modules = {
                FakeGpsModule.class,
                GootaxApiModule.class
        }
)
public interface FakeGpsComponent {

    // Sets the activity's injected fields from this component's graph.
    void inject(FakeGpsActivity fakeGpsActivity);
}
