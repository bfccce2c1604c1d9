/*
 * Holds the profile view passed in at construction and offers it to the graph as a scoped
 * ProfileContract.IView binding.
 */
package com.dorlato.driver.screen.workscreen.profile.di;

import com.dorlato.driver.di.CustomScope;
import com.dorlato.driver.screen.workscreen.profile.ProfileContract;

import dagger.Provides;

@dagger.Module
public class ProfileModule {

  private final ProfileContract.IView view;

  public ProfileModule(ProfileContract.IView view) {
    this.view = view;
  }
  @Provides @CustomScope
  ProfileContract.IView provideView() {
    return view;
  }
}
