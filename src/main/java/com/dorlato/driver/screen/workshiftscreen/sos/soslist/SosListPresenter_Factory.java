/*
 * Builds a SosListPresenter in two stages. newInstance calls the constructor with the view from
 * its provider, and get then fills the three repository fields through the static setters of
 * SosListPresenter_MembersInjector. Each call to get asks every provider again, so whether
 * instances are shared depends only on the providers passed in. The factory itself keeps no
 * presenter it has built.
 */
package com.dorlato.driver.screen.workshiftscreen.sos.soslist;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.settings.PreferencesRepository;
import com.dorlato.driver.data.repositories.work.WorkShiftRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SosListPresenter_Factory implements Factory<SosListPresenter> {
  private final Provider<SosListContract.IView> viewProvider;

  private final Provider<WorkShiftRepository> workShiftRepositoryProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  public SosListPresenter_Factory(Provider<SosListContract.IView> viewProvider,
      Provider<WorkShiftRepository> workShiftRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.workShiftRepositoryProvider = workShiftRepositoryProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
  }

  @Override
  public SosListPresenter get() {
    // Constructor injection runs first. The repository fields stay unset until the three lines
    // below run, so the presenter is complete only when get returns.
    SosListPresenter instance = newInstance(viewProvider.get());
    SosListPresenter_MembersInjector.injectWorkShiftRepository(instance, workShiftRepositoryProvider.get());
    SosListPresenter_MembersInjector.injectPreferencesRepository(instance, preferencesRepositoryProvider.get());
    SosListPresenter_MembersInjector.injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
    return instance;
  }

  public static SosListPresenter_Factory create(
      Provider<SosListContract.IView> viewProvider,
      Provider<WorkShiftRepository> workShiftRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    return new SosListPresenter_Factory(viewProvider, workShiftRepositoryProvider, preferencesRepositoryProvider, currentDriverRepositoryProvider);
  }

  /**
   * DaggerSosListComponent calls this static entry with its own view and then sets the repository
   * fields itself, without going through get.
   */
  public static SosListPresenter newInstance(SosListContract.IView view) {
    return new SosListPresenter(view);
  }
}
