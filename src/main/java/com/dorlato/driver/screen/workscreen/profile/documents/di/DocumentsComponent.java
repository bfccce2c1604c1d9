/*
 * Declares the single injection point for DocumentsFragment. It combines the view module and the
 * API module with the Retrofit that NetworkComponent exposes. Bindings marked CustomScope last as
 * long as one component instance.
 */
package com.dorlato.driver.screen.workscreen.profile.documents.di;

import com.dorlato.driver.di.CustomScope;
import com.dorlato.driver.di.GootaxApiModule;
import com.dorlato.driver.di.components.NetworkComponent;
import com.dorlato.driver.screen.workscreen.profile.documents.DocumentsFragment;

import dagger.Component;

@CustomScope
@Component(
    modules = {DocumentsModule.class, GootaxApiModule.class},
    dependencies = NetworkComponent.class
)
public interface DocumentsComponent {
    void inject(DocumentsFragment fragment);
}
