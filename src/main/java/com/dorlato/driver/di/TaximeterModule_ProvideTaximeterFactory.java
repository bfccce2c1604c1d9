/*
 * Adapts TaximeterModule's provideTaximeter method to Dagger's Factory interface. Each get() calls
 * the module again, with no caching here. A null Taximeter is rejected.
 */
package com.dorlato.driver.di;

import com.dorlato.driver.utils.business_utils.Taximeter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaximeterModule_ProvideTaximeterFactory implements Factory<Taximeter> {
  private final TaximeterModule module;

  public TaximeterModule_ProvideTaximeterFactory(TaximeterModule module) {
    this.module = module;
  }

  @Override
  public Taximeter get() {
    return provideTaximeter(module);
  }

  public static TaximeterModule_ProvideTaximeterFactory create(TaximeterModule module) {
    return new TaximeterModule_ProvideTaximeterFactory(module);
  }

  public static Taximeter provideTaximeter(TaximeterModule instance) {
    // A null result throws a NullPointerException with this message, because the binding is not
    // @Nullable.
    return Preconditions.checkNotNull(
        instance.provideTaximeter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
