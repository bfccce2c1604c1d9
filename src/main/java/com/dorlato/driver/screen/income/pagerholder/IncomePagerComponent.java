/*
 * Declares the CustomScope injector for IncomePagerFragment, combining NetworkComponent with
 * IncomePagerModule and GootaxApiModule bindings.
 */
package com.dorlato.driver.screen.income.pagerholder;

import com.dorlato.driver.di.CustomScope;
import com.dorlato.driver.di.GootaxApiModule;
import com.dorlato.driver.di.components.NetworkComponent;

import dagger.Component;

@CustomScope
@Component(dependencies = NetworkComponent.class, modules = {
        IncomePagerModule.class, GootaxApiModule.class
})
public interface IncomePagerComponent {
    void inject(IncomePagerFragment fragment);
}
