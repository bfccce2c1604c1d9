/*
 * Assigns the presenter field of a DocumentsFragment, either from a held provider in injectMembers
 * or through the static setter that a component calls directly.
 */
package com.dorlato.driver.screen.workscreen.profile.documents;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class DocumentsFragment_MembersInjector implements MembersInjector<DocumentsFragment> {
  private final Provider<DocumentsPresenter> presenterProvider;

  public DocumentsFragment_MembersInjector(Provider<DocumentsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DocumentsFragment> create(Provider<DocumentsPresenter> presenterProvider) {
    return new DocumentsFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(DocumentsFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * The annotation names the fully qualified field, and the setter stores whatever presenter it is
   * given.
   */
  @InjectedFieldSignature("com.dorlato.driver.screen.workscreen.profile.documents.DocumentsFragment.presenter")
  public static void injectPresenter(DocumentsFragment instance, DocumentsPresenter presenter) {
    instance.presenter = presenter;
  }
}
