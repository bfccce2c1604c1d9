/*
 * Supplies PreferencesRepository instances, which have no dependencies. get() builds a new
 * repository on every call, while create() returns one shared factory held in a nested holder
 * class.
 */
package com.dorlato.driver.data.repositories.settings;

import dagger.internal.Factory;

public final class PreferencesRepository_Factory implements Factory<PreferencesRepository> {
  @Override
  public PreferencesRepository get() {
    return newInstance();
  }

  public static PreferencesRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PreferencesRepository newInstance() {
    return new PreferencesRepository();
  }

  /**
   * The holder is initialised only when create() first reads it. JVM class initialisation then
   * guarantees a single factory instance without explicit locking.
   */
  private static final class InstanceHolder {
    private static final PreferencesRepository_Factory INSTANCE = new PreferencesRepository_Factory();
  }
}
