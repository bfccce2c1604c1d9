/*
 * Fills the currentDriverRepository field of a WorkShiftRepository that has already been
 * constructed, following Dagger's MembersInjector contract. The provider is captured once, through
 * the constructor or create. Each injectMembers call then asks the provider for a value and passes
 * it to the static setter, which writes the field directly, so the field must stay non-private and
 * in this package.
 */
package com.dorlato.driver.data.repositories.work;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class WorkShiftRepository_MembersInjector implements MembersInjector<WorkShiftRepository> {
  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  public WorkShiftRepository_MembersInjector(
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
  }

  public static MembersInjector<WorkShiftRepository> create(
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    return new WorkShiftRepository_MembersInjector(currentDriverRepositoryProvider);
  }

  @Override
  public void injectMembers(WorkShiftRepository instance) {
    // The provider is queried on every call, so injecting two repositories asks it twice.
    injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
  }

  @InjectedFieldSignature("com.dorlato.driver.data.repositories.work.WorkShiftRepository.currentDriverRepository")
  public static void injectCurrentDriverRepository(WorkShiftRepository instance,
      CurrentDriverRepository currentDriverRepository) {
    // There is no null check, so whatever the provider returned is stored as is.
    instance.currentDriverRepository = currentDriverRepository;
  }
}
