/*
 * Assigns the two injected repository fields of an existing DocumentsPresenter, either through
 * injectMembers with the held providers or through the static setters that
 * DocumentsPresenter_Factory calls. Values are stored as given, so a null argument leaves that
 * presenter field null.
 */
package com.dorlato.driver.screen.workscreen.profile.documents;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class DocumentsPresenter_MembersInjector
    implements MembersInjector<DocumentsPresenter> {
  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  public DocumentsPresenter_MembersInjector(
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
  }

  public static MembersInjector<DocumentsPresenter> create(
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    return new DocumentsPresenter_MembersInjector(
        profileRepositoryProvider, currentDriverRepositoryProvider);
  }

  @Override
  public void injectMembers(DocumentsPresenter instance) {
    // profileRepository is resolved and set before currentDriverRepository; the order only matters
    // if the providers have side effects.
    injectProfileRepository(instance, profileRepositoryProvider.get());
    injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
  }

  /**
   * The annotation names the fully qualified field this setter writes, so it has to match
   * DocumentsPresenter.profileRepository.
   */
  @InjectedFieldSignature(
      "com.dorlato.driver.screen.workscreen.profile.documents.DocumentsPresenter.profileRepository")
  public static void injectProfileRepository(
      DocumentsPresenter instance, ProfileRepository profileRepository) {
    instance.profileRepository = profileRepository;
  }

  /**
   * This fills the field that initWorker reads, so it must have run before initWorker is called.
   */
  @InjectedFieldSignature(
      "com.dorlato.driver.screen.workscreen.profile.documents.DocumentsPresenter.currentDriverRepository")
  public static void injectCurrentDriverRepository(
      DocumentsPresenter instance, CurrentDriverRepository currentDriverRepository) {
    instance.currentDriverRepository = currentDriverRepository;
  }
}
