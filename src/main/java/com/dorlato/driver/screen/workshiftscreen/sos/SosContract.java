/*
 * Pairs the SOS screen's view and presenter roles; neither declares any methods.
 */
package com.dorlato.driver.screen.workshiftscreen.sos;

public interface SosContract {

  interface IView {

  }

  interface IPresenter {
  }
}
