/*
 * Supplies the documents screen's view to the component. The view passed to the constructor is
 * returned unchanged, and it is scoped so that one component reuses it.
 */
package com.dorlato.driver.screen.workscreen.profile.documents.di;

import com.dorlato.driver.di.CustomScope;
import com.dorlato.driver.screen.workscreen.profile.documents.DocumentsContract;

import dagger.Provides;

@dagger.Module
public class DocumentsModule {

    private final DocumentsContract.IView view;

    public DocumentsModule(DocumentsContract.IView view) {
        this.view = view;
    }

    @Provides
    @CustomScope
    DocumentsContract.IView provideDocuments() {
        return view;
    }

}
