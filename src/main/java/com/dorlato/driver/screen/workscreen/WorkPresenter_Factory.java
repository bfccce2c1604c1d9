/*
 * Builds WorkPresenter instances for Dagger. get creates the presenter through its constructor
 * with the view, then sets the three repository fields through the static methods of
 * WorkPresenter_MembersInjector. Each call to get asks every provider again, so whether instances
 * are shared depends on the providers passed in.
 */
package com.dorlato.driver.screen.workscreen;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.data.repositories.settings.PreferencesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WorkPresenter_Factory implements Factory<WorkPresenter> {
  private final Provider<WorkContract.IView> viewProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  public WorkPresenter_Factory(Provider<WorkContract.IView> viewProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
  }

  /**
   * Field injection happens after construction, so the repositories are still null while the
   * constructor runs.
   */
  @Override
  public WorkPresenter get() {
    WorkPresenter instance = newInstance(viewProvider.get());
    WorkPresenter_MembersInjector.injectProfileRepository(instance, profileRepositoryProvider.get());
    WorkPresenter_MembersInjector.injectPreferencesRepository(instance, preferencesRepositoryProvider.get());
    WorkPresenter_MembersInjector.injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
    return instance;
  }

  /**
   * Static entry point that wraps the four providers without resolving any of them yet.
   */
  public static WorkPresenter_Factory create(Provider<WorkContract.IView> viewProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    return new WorkPresenter_Factory(viewProvider, profileRepositoryProvider, preferencesRepositoryProvider, currentDriverRepositoryProvider);
  }

  /**
   * Creates the presenter with only its view; the caller still has to set the repository fields.
   */
  public static WorkPresenter newInstance(WorkContract.IView view) {
    return new WorkPresenter(view);
  }
}
