/*
 * Builds DocumentsPresenter objects for Dagger: the view goes in through the constructor, then
 * both repositories are assigned as fields through DocumentsPresenter_MembersInjector. Every get()
 * call asks all three providers again, so the providers' scoping decides what is shared.
 */
package com.dorlato.driver.screen.workscreen.profile.documents;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DocumentsPresenter_Factory implements Factory<DocumentsPresenter> {
  private final Provider<DocumentsContract.IView> viewProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  public DocumentsPresenter_Factory(
      Provider<DocumentsContract.IView> viewProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
  }

  @Override
  public DocumentsPresenter get() {
    // Construction comes first because the static setters need an existing object to write to.
    DocumentsPresenter instance = newInstance(viewProvider.get());
    DocumentsPresenter_MembersInjector.injectProfileRepository(
        instance, profileRepositoryProvider.get());
    DocumentsPresenter_MembersInjector.injectCurrentDriverRepository(
        instance, currentDriverRepositoryProvider.get());
    return instance;
  }

  public static DocumentsPresenter_Factory create(
      Provider<DocumentsContract.IView> viewProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    return new DocumentsPresenter_Factory(
        viewProvider, profileRepositoryProvider, currentDriverRepositoryProvider);
  }

  /**
   * Static path for callers that construct the presenter and then set its fields themselves.
   */
  public static DocumentsPresenter newInstance(DocumentsContract.IView view) {
    return new DocumentsPresenter(view);
  }
}
