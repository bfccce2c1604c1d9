/*
 * Adapts PhotocontrolInfoModule.provideView to a Provider, which the component wraps in
 * DoubleCheck so the view is fetched only once.
 */
package com.dorlato.driver.screen.workshiftscreen.photocontrol.di;

import com.dorlato.driver.screen.workshiftscreen.photocontrol.PhotocontrolInfoContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PhotocontrolInfoModule_ProvideViewFactory implements Factory<PhotocontrolInfoContract.IView> {
  private final PhotocontrolInfoModule module;

  public PhotocontrolInfoModule_ProvideViewFactory(PhotocontrolInfoModule module) {
    this.module = module;
  }

  @Override
  public PhotocontrolInfoContract.IView get() {
    return provideView(module);
  }

  public static PhotocontrolInfoModule_ProvideViewFactory create(PhotocontrolInfoModule module) {
    return new PhotocontrolInfoModule_ProvideViewFactory(module);
  }

  public static PhotocontrolInfoContract.IView provideView(PhotocontrolInfoModule instance) {
    // A null view stored in the module fails here with a NullPointerException, because the
    // provider method is not marked @Nullable.
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
