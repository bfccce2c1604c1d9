/*
 * Sets CardListPresenter's two repository fields. The static inject methods let the factory or a
 * component assign values they already hold. injectMembers pulls one value from each provider and
 * assigns them in turn, the current driver repository first.
 */
package com.dorlato.driver.screen.income.cardscreen.cardlist;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class CardListPresenter_MembersInjector implements MembersInjector<CardListPresenter> {
  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  public CardListPresenter_MembersInjector(
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider) {
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
  }

  public static MembersInjector<CardListPresenter> create(
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider) {
    return new CardListPresenter_MembersInjector(currentDriverRepositoryProvider, profileRepositoryProvider);
  }

  /**
   * Each call takes a new get from both providers, so whether the presenter shares repositories
   * with other objects depends on what the providers return.
   */
  @Override
  public void injectMembers(CardListPresenter instance) {
    injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
    injectProfileRepository(instance, profileRepositoryProvider.get());
  }

  /**
   * Assigns the package-private field directly, and the annotation records which field this method
   * fills.
   */
  @InjectedFieldSignature("com.dorlato.driver.screen.income.cardscreen.cardlist.CardListPresenter.currentDriverRepository")
  public static void injectCurrentDriverRepository(CardListPresenter instance,
      CurrentDriverRepository currentDriverRepository) {
    instance.currentDriverRepository = currentDriverRepository;
  }

  /**
   * Uses the same direct assignment for the profile repository, a field the presenter reads
   * whenever it loads or deletes cards.
   */
  @InjectedFieldSignature("com.dorlato.driver.screen.income.cardscreen.cardlist.CardListPresenter.profileRepository")
  public static void injectProfileRepository(CardListPresenter instance,
      ProfileRepository profileRepository) {
    instance.profileRepository = profileRepository;
  }
}
