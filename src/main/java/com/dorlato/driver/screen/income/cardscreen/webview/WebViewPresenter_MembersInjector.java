/*
 * Assigns WebViewPresenter's two injected repository fields, either from stored providers in
 * injectMembers or from ready values through the static methods that the factory also calls.
 * Fields are written directly, so they must stay non-private and keep the names given in the
 * signature annotations.
 */
package com.dorlato.driver.screen.income.cardscreen.webview;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class WebViewPresenter_MembersInjector implements MembersInjector<WebViewPresenter> {
  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  /**
   * Providers are kept and only called in injectMembers, so each call may receive new repository
   * instances depending on how the providers are scoped.
   */
  public WebViewPresenter_MembersInjector(
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
  }

  public static MembersInjector<WebViewPresenter> create(
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    return new WebViewPresenter_MembersInjector(profileRepositoryProvider, currentDriverRepositoryProvider);
  }

  @Override
  public void injectMembers(WebViewPresenter instance) {
    // The profile repository is set first; the presenter only reads these fields once
    // createBankCard or checkBankCard runs, after injection.
    injectProfileRepository(instance, profileRepositoryProvider.get());
    injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.income.cardscreen.webview.WebViewPresenter.profileRepository")
  public static void injectProfileRepository(WebViewPresenter instance,
      ProfileRepository profileRepository) {
    // Overwrites any earlier value, so calling this again swaps the repository the presenter uses
    // for later requests.
    instance.profileRepository = profileRepository;
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.income.cardscreen.webview.WebViewPresenter.currentDriverRepository")
  public static void injectCurrentDriverRepository(WebViewPresenter instance,
      CurrentDriverRepository currentDriverRepository) {
    instance.currentDriverRepository = currentDriverRepository;
  }
}
