/*
 * Adapts ProfileModule.provideView to a Provider so DaggerProfileComponent can wrap it in
 * DoubleCheck; on its own, each get() calls the module again.
 */
package com.dorlato.driver.screen.workscreen.profile.di;

import com.dorlato.driver.screen.workscreen.profile.ProfileContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProfileModule_ProvideViewFactory implements Factory<ProfileContract.IView> {
  private final ProfileModule module;

  public ProfileModule_ProvideViewFactory(ProfileModule module) {
    this.module = module;
  }

  @Override
  public ProfileContract.IView get() {
    return provideView(module);
  }

  public static ProfileModule_ProvideViewFactory create(ProfileModule module) {
    return new ProfileModule_ProvideViewFactory(module);
  }

  public static ProfileContract.IView provideView(ProfileModule instance) {
    // A null view stored in ProfileModule is rejected here with this message, so it never reaches
    // the presenter.
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
