/*
 * Presenter for the SOS screen; it keeps the injected view and adds no behavior beyond what
 * BasePresenter brings.
 */
package com.dorlato.driver.screen.workshiftscreen.sos;

import com.dorlato.driver.screen.base.BasePresenter;

import javax.inject.Inject;

public class SosPresenter extends BasePresenter implements SosContract.IPresenter {

  private final SosContract.IView view;

  @Inject
  public SosPresenter(final SosContract.IView view) {
    this.view = view;
  }
}
