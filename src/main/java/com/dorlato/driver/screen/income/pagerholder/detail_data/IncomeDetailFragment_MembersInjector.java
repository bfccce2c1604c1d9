/*
 * Supplies an IncomeDetailFragment with its presenter by reading one value from the stored
 * provider and writing it into the fragment's presenter field. DaggerIncomeDetailComponent calls
 * the static injectPresenter directly rather than going through injectMembers.
 */
package com.dorlato.driver.screen.income.pagerholder.detail_data;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class IncomeDetailFragment_MembersInjector implements MembersInjector<IncomeDetailFragment> {
  private final Provider<IncomeDetailPresenter> presenterProvider;

  public IncomeDetailFragment_MembersInjector(Provider<IncomeDetailPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<IncomeDetailFragment> create(
      Provider<IncomeDetailPresenter> presenterProvider) {
    return new IncomeDetailFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(IncomeDetailFragment instance) {
    // Each call fetches a presenter from the provider, so injecting the same fragment twice
    // replaces the earlier presenter unless the provider returns a shared one.
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.income.pagerholder.detail_data.IncomeDetailFragment.presenter")
  public static void injectPresenter(IncomeDetailFragment instance,
      IncomeDetailPresenter presenter) {
    instance.presenter = presenter;
  }
}
