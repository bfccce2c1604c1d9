/*
 * Adapts RegistrationOtherModule's view method into a factory the component can wrap. Both get and
 * the static provideEntranceView delegate to the module, with a null check in between.
 */
package com.dorlato.driver.screen.entrancescreen.registration_short.di;

import com.dorlato.driver.screen.entrancescreen.registration_short.RegistrationOtherContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RegistrationOtherModule_ProvideEntranceViewFactory implements Factory<RegistrationOtherContract.IView> {
  private final RegistrationOtherModule module;

  public RegistrationOtherModule_ProvideEntranceViewFactory(RegistrationOtherModule module) {
    this.module = module;
  }

  @Override
  public RegistrationOtherContract.IView get() {
    return provideEntranceView(module);
  }

  public static RegistrationOtherModule_ProvideEntranceViewFactory create(
      RegistrationOtherModule module) {
    return new RegistrationOtherModule_ProvideEntranceViewFactory(module);
  }

  public static RegistrationOtherContract.IView provideEntranceView(
      RegistrationOtherModule instance) {
    // A null view fails here with NullPointerException on the first request, rather than later
    // when the presenter uses it. This covers a module that was constructed with null.
    return Preconditions.checkNotNull(instance.provideEntranceView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
