/*
 * Puts the presenter into CreateTripFragment's injected field. injectMembers takes one instance
 * from the provider for each call and hands it to the static injectPresenter, which writes the
 * field directly.
 */
package com.dorlato.driver.screen.workshiftscreen.trips.trip_create;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class CreateTripFragment_MembersInjector implements MembersInjector<CreateTripFragment> {
	private final Provider<CreateTripPresenter> presenterProvider;

	public CreateTripFragment_MembersInjector(Provider<CreateTripPresenter> presenterProvider) {
		this.presenterProvider = presenterProvider;
	}

	public static MembersInjector<CreateTripFragment> create(Provider<CreateTripPresenter> presenterProvider) {
		return new CreateTripFragment_MembersInjector(presenterProvider);
	}

	@Override
	public void injectMembers(CreateTripFragment instance) {
		// A fresh get on each call, so whether fragments share a presenter depends on how the
		// provider is scoped.
		injectPresenter(instance, presenterProvider.get());
	}

	@InjectedFieldSignature("com.dorlato.driver.screen.workshiftscreen.trips.trip_create.CreateTripFragment.presenter")
	public static void injectPresenter(CreateTripFragment instance, CreateTripPresenter presenter) {
		instance.presenter = presenter;
	}
}
