/*
 * Sets AddressAdapter's injected geo repository field in one of two ways. injectMembers takes the
 * repository from a provider. The static injectGeoRepository is called directly by
 * DaggerAddressAdapterComponent with a repository it has built.
 */
package com.dorlato.driver.screen.workshiftscreen.activeorder.orderinfo.helper;

import com.dorlato.driver.data.repositories.geo.GeoRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class AddressAdapter_MembersInjector implements MembersInjector<AddressAdapter> {
  private final Provider<GeoRepository> geoRepositoryProvider;

  public AddressAdapter_MembersInjector(Provider<GeoRepository> geoRepositoryProvider) {
    this.geoRepositoryProvider = geoRepositoryProvider;
  }

  public static MembersInjector<AddressAdapter> create(
      Provider<GeoRepository> geoRepositoryProvider) {
    return new AddressAdapter_MembersInjector(geoRepositoryProvider);
  }

  @Override
  public void injectMembers(AddressAdapter instance) {
    // Each call asks the provider again, so whether adapters share a repository depends on that
    // provider.
    injectGeoRepository(instance, geoRepositoryProvider.get());
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.workshiftscreen.activeorder.orderinfo.helper.AddressAdapter.geoRepository")
  public static void injectGeoRepository(AddressAdapter instance, GeoRepository geoRepository) {
    // This direct field write compiles only because this class shares the adapter's package and
    // the field is package-private.
    instance.geoRepository = geoRepository;
  }
}
