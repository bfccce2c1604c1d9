/*
 * Declares the component for the car inspection screen, which takes Retrofit from NetworkComponent
 * and combines CarInspectionModule and GootaxApiModule under CustomScope.
 */
package com.dorlato.driver.screen.photocontrol.di;

import com.dorlato.driver.di.CustomScope;
import com.dorlato.driver.di.GootaxApiModule;
import com.dorlato.driver.di.components.NetworkComponent;
import com.dorlato.driver.screen.photocontrol.CarInspectionActivity;

import dagger.Component;

@CustomScope
@Component(dependencies = NetworkComponent.class, modules = {CarInspectionModule.class, GootaxApiModule.class})
public interface CarInspectionComponent {

    void inject (CarInspectionActivity carInspectionActivity);

}
