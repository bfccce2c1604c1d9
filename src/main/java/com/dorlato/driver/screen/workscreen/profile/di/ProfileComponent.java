/*
 * Declares the scoped injector for ProfileFragment, combining ProfileModule and GootaxApiModule
 * with what NetworkComponent exports; DaggerProfileComponent implements it.
 */
package com.dorlato.driver.screen.workscreen.profile.di;

import com.dorlato.driver.di.CustomScope;
import com.dorlato.driver.di.GootaxApiModule;
import com.dorlato.driver.di.components.NetworkComponent;
import com.dorlato.driver.screen.workscreen.profile.ProfileFragment;

import dagger.Component;

@CustomScope
@Component(
    modules = {ProfileModule.class, GootaxApiModule.class},
    dependencies = NetworkComponent.class
)
public interface ProfileComponent {

  void inject(ProfileFragment profileFragment);
}
