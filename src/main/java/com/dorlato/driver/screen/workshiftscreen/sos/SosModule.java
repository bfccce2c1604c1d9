/*
 * Supplies the SOS view handed in at construction, the same instance each time, scoped to the
 * component.
 */
package com.dorlato.driver.screen.workshiftscreen.sos;

import com.dorlato.driver.di.CustomScope;

import dagger.Module;
import dagger.Provides;

@Module
public class SosModule {

  private final SosContract.IView view;

  public SosModule(final SosContract.IView view) {
    this.view = view;
  }

  @Provides
  @CustomScope
  SosContract.IView provide() {
    // This returns null only if the constructor got null, and the factory then throws.
    return this.view;
  }
}
