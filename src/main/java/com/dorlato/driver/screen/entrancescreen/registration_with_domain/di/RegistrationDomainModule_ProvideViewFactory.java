/*
 * Supplies the registration screen's view by asking the held RegistrationDomainModule for it on
 * each get. The component wraps this factory in DoubleCheck, so that call is made once per
 * component.
 */
package com.dorlato.driver.screen.entrancescreen.registration_with_domain.di;

import com.dorlato.driver.screen.entrancescreen.registration_with_domain.RegistrationDomainContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RegistrationDomainModule_ProvideViewFactory implements Factory<RegistrationDomainContract.IView> {
  private final RegistrationDomainModule module;

  public RegistrationDomainModule_ProvideViewFactory(RegistrationDomainModule module) {
    this.module = module;
  }

  @Override
  public RegistrationDomainContract.IView get() {
    return provideView(module);
  }

  public static RegistrationDomainModule_ProvideViewFactory create(
      RegistrationDomainModule module) {
    return new RegistrationDomainModule_ProvideViewFactory(module);
  }

  public static RegistrationDomainContract.IView provideView(RegistrationDomainModule instance) {
    // A null view from the module raises a NullPointerException here instead of reaching the
    // presenter.
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
