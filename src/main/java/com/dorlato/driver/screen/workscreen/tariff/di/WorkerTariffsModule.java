/*
 * Hands the view given to the constructor to the tariffs component. @CustomScope lets the
 * component cache it, and a null view fails when it is first requested.
 */
package com.dorlato.driver.screen.workscreen.tariff.di;

import com.dorlato.driver.di.CustomScope;
import com.dorlato.driver.screen.workscreen.tariff.WorkerTariffsContract;

import dagger.Module;
import dagger.Provides;

@Module
public class WorkerTariffsModule {
  private final WorkerTariffsContract.IView view;
  public  WorkerTariffsModule(WorkerTariffsContract.IView view) {
    this.view = view;
  }

  @Provides @CustomScope
  WorkerTariffsContract.IView provideView() {
    return view;
  }
}
