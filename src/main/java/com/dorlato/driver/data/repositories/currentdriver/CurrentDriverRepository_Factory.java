/*
 * Dagger factory for CurrentDriverRepository. One shared factory instance comes from create, and
 * its get builds a new repository on every call through newInstance.
 */
package com.dorlato.driver.data.repositories.currentdriver;

import dagger.internal.Factory;

public final class CurrentDriverRepository_Factory implements Factory<CurrentDriverRepository> {
  @Override
  public CurrentDriverRepository get() {
    return newInstance();
  }

  public static CurrentDriverRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CurrentDriverRepository newInstance() {
    return new CurrentDriverRepository();
  }

  /**
   * The holder class is initialised on the first create call, and JVM class initialisation yields
   * a single instance.
   */
  private static final class InstanceHolder {
    private static final CurrentDriverRepository_Factory INSTANCE = new CurrentDriverRepository_Factory();
  }
}
