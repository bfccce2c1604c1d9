/*
 * Holds the view passed to its constructor and offers it as the scoped WorkShiftContract.IView
 * binding, so the presenter receives that exact object.
 */
package com.dorlato.driver.screen.workshiftscreen.main.di;

import com.dorlato.driver.di.CustomScope;
import com.dorlato.driver.screen.workshiftscreen.main.WorkShiftContract;

import dagger.Module;
import dagger.Provides;

@Module
public class WorkShiftModule {
  private final WorkShiftContract.IView view;

  public WorkShiftModule(WorkShiftContract.IView view) {
    this.view = view;
  }

  @CustomScope
  @Provides
  WorkShiftContract.IView provideView() {
    return view;
  }
}
