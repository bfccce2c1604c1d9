/*
 * Turns DocumentsModule.provideDocuments into a Provider. get() delegates to the static
 * provideDocuments, which asks the module for the view and rejects null.
 */
package com.dorlato.driver.screen.workscreen.profile.documents.di;

import com.dorlato.driver.screen.workscreen.profile.documents.DocumentsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DocumentsModule_ProvideDocumentsFactory implements Factory<DocumentsContract.IView> {
  private final DocumentsModule module;

  public DocumentsModule_ProvideDocumentsFactory(DocumentsModule module) {
    this.module = module;
  }

  @Override
  public DocumentsContract.IView get() {
    return provideDocuments(module);
  }

  public static DocumentsModule_ProvideDocumentsFactory create(DocumentsModule module) {
    return new DocumentsModule_ProvideDocumentsFactory(module);
  }

  public static DocumentsContract.IView provideDocuments(DocumentsModule instance) {
    // A module built with a null view is not rejected when it is constructed. It fails here with
    // NullPointerException the first time the view is requested.
    return Preconditions.checkNotNull(instance.provideDocuments(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
