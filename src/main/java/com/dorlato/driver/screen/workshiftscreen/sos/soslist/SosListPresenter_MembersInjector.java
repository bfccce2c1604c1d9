/*
 * Fills the three repository fields of a SosListPresenter that already exists. injectMembers takes
 * one value from each held provider and hands it to the matching static setter.
 * SosListPresenter_Factory and DaggerSosListComponent also call these setters, passing values they
 * obtained themselves. The constructor is not involved, so the view given at construction is left
 * untouched.
 */
package com.dorlato.driver.screen.workshiftscreen.sos.soslist;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.settings.PreferencesRepository;
import com.dorlato.driver.data.repositories.work.WorkShiftRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class SosListPresenter_MembersInjector implements MembersInjector<SosListPresenter> {
  private final Provider<WorkShiftRepository> workShiftRepositoryProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  public SosListPresenter_MembersInjector(
      Provider<WorkShiftRepository> workShiftRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    this.workShiftRepositoryProvider = workShiftRepositoryProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
  }

  public static MembersInjector<SosListPresenter> create(
      Provider<WorkShiftRepository> workShiftRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    return new SosListPresenter_MembersInjector(workShiftRepositoryProvider, preferencesRepositoryProvider, currentDriverRepositoryProvider);
  }

  @Override
  public void injectMembers(SosListPresenter instance) {
    // The three setters do not depend on each other. If a provider throws, the fields before it
    // are already set and the ones after it stay unset.
    injectWorkShiftRepository(instance, workShiftRepositoryProvider.get());
    injectPreferencesRepository(instance, preferencesRepositoryProvider.get());
    injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.workshiftscreen.sos.soslist.SosListPresenter.workShiftRepository")
  public static void injectWorkShiftRepository(SosListPresenter instance,
      WorkShiftRepository workShiftRepository) {
    // This is a plain assignment with no check, so whatever the provider returned is stored as is.
    instance.workShiftRepository = workShiftRepository;
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.workshiftscreen.sos.soslist.SosListPresenter.preferencesRepository")
  public static void injectPreferencesRepository(SosListPresenter instance,
      PreferencesRepository preferencesRepository) {
    instance.preferencesRepository = preferencesRepository;
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.workshiftscreen.sos.soslist.SosListPresenter.currentDriverRepository")
  public static void injectCurrentDriverRepository(SosListPresenter instance,
      CurrentDriverRepository currentDriverRepository) {
    instance.currentDriverRepository = currentDriverRepository;
  }
}
