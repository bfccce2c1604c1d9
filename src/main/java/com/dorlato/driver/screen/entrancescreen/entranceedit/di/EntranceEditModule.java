/*
 * Holds the entrance-edit view passed in at construction and supplies it, under CustomScope, as
 * the screen's EntranceEditContract.IView dependency.
 */
package com.dorlato.driver.screen.entrancescreen.entranceedit.di;

import com.dorlato.driver.di.CustomScope;
import com.dorlato.driver.screen.entrancescreen.entranceedit.EntranceEditContract;

import dagger.Module;
import dagger.Provides;

@Module
public class EntranceEditModule {

  private final EntranceEditContract.IView view;

  public EntranceEditModule(EntranceEditContract.IView view) {
    this.view = view;
  }

  @CustomScope
  @Provides
  EntranceEditContract.IView provideView() {
    return view;
  }
}
