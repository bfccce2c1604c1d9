/*
 * Builds SosPresenter instances: get asks the view provider each time and passes the result to
 * newInstance. newInstance also lets a caller build a presenter around a view it already holds.
 */
package com.dorlato.driver.screen.workshiftscreen.sos;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SosPresenter_Factory implements Factory<SosPresenter> {

  private final Provider<SosContract.IView> viewProvider;

  public SosPresenter_Factory(final Provider<SosContract.IView> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public SosPresenter get() {
    return newInstance(viewProvider.get());
  }

  public static SosPresenter_Factory create(Provider<SosContract.IView> viewProvider) {
    return new SosPresenter_Factory(viewProvider);
  }

  public static SosPresenter newInstance(SosContract.IView view) {
    return new SosPresenter(view);
  }
}
