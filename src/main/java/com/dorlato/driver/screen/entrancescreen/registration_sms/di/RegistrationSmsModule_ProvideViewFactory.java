/*
 * Adapts the module's provideView method into a Factory: both get() and the static provideView
 * call the module and reject a null result with a NullPointerException carrying the quoted
 * message.
 */
package com.dorlato.driver.screen.entrancescreen.registration_sms.di;

import com.dorlato.driver.screen.entrancescreen.registration_sms.RegistrationSmsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RegistrationSmsModule_ProvideViewFactory
        implements Factory<RegistrationSmsContract.IView> {
  private final RegistrationSmsModule module;

  public RegistrationSmsModule_ProvideViewFactory(RegistrationSmsModule module) {
    this.module = module;
  }

  @Override
  public RegistrationSmsContract.IView get() {
    return provideView(module);
  }

  public static RegistrationSmsModule_ProvideViewFactory create(RegistrationSmsModule module) {
    return new RegistrationSmsModule_ProvideViewFactory(module);
  }

  /**
   * The component wraps the factory built by create() in DoubleCheck, so this runs once per
   * component unless it throws.
   */
  public static RegistrationSmsContract.IView provideView(RegistrationSmsModule instance) {
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
