/*
 * Dagger injector for BorderFragment. create wraps a provider for the presenter and one for the
 * current-driver repository. injectMembers takes one instance from each, presenter first, and
 * writes them into the fragment's package-visible fields. The static inject methods let the
 * component set either field on its own.
 */
package com.dorlato.driver.screen.workshiftscreen.orders.border;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class BorderFragment_MembersInjector implements MembersInjector<BorderFragment> {
  /**
   * Supplies the BorderPresenter that injectMembers writes into BorderFragment.presenter.
   */
  private final Provider<BorderPresenter> presenterProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  public BorderFragment_MembersInjector(Provider<BorderPresenter> presenterProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    this.presenterProvider = presenterProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
  }

  public static MembersInjector<BorderFragment> create(
      Provider<BorderPresenter> presenterProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    return new BorderFragment_MembersInjector(presenterProvider, currentDriverRepositoryProvider);
  }

  @Override
  public void injectMembers(BorderFragment instance) {
    injectPresenter(instance, presenterProvider.get());
    injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.workshiftscreen.orders.border.BorderFragment.presenter")
  public static void injectPresenter(BorderFragment instance, BorderPresenter presenter) {
    instance.presenter = presenter;
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.workshiftscreen.orders.border.BorderFragment.currentDriverRepository")
  public static void injectCurrentDriverRepository(BorderFragment instance,
      CurrentDriverRepository currentDriverRepository) {
    instance.currentDriverRepository = currentDriverRepository;
  }
}
