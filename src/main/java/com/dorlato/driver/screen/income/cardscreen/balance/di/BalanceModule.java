/*
 * Hands the balance screen's view, passed in at construction, to the object graph so a presenter
 * can be built around it.
 */
package com.dorlato.driver.screen.income.cardscreen.balance.di;

import com.dorlato.driver.di.CustomScope;
import com.dorlato.driver.screen.income.cardscreen.balance.BalanceContract;

import dagger.Module;
import dagger.Provides;

@Module
public class BalanceModule {

  private final BalanceContract.IView view;

  public BalanceModule(BalanceContract.IView view) {
    this.view = view;
  }

  @Provides
  @CustomScope
  BalanceContract.IView provideInfo() {
    return view;
  }

}
