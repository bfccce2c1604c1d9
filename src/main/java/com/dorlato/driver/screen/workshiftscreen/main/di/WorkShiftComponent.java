/*
 * Declares the injector for WorkShiftFragment. Its bindings come from WorkShiftModule, from
 * GootaxApiModule and from what NetworkComponent exposes; CustomScope bindings live as long as one
 * component instance.
 */
package com.dorlato.driver.screen.workshiftscreen.main.di;

import com.dorlato.driver.di.CustomScope;
import com.dorlato.driver.di.GootaxApiModule;
import com.dorlato.driver.di.components.NetworkComponent;
import com.dorlato.driver.screen.workshiftscreen.main.WorkShiftFragment;

import dagger.Component;

@CustomScope
@Component(
    modules = {
        WorkShiftModule.class,
        GootaxApiModule.class
    },
    dependencies = {
        NetworkComponent.class
    }
)
public interface WorkShiftComponent {
  void inject(WorkShiftFragment fragment);
}
