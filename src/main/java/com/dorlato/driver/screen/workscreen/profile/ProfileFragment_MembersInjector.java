/*
 * Gives a ProfileFragment its presenter: injectMembers takes one presenter from the provider and
 * passes it to injectPresenter, which a component may also call directly with a presenter it
 * built.
 */
package com.dorlato.driver.screen.workscreen.profile;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Sets the presenter field on an existing ProfileFragment, asking the provider on each
 * injectMembers call.
 */
public final class ProfileFragment_MembersInjector implements MembersInjector<ProfileFragment> {
  private final Provider<ProfilePresenter> presenterProvider;

  public ProfileFragment_MembersInjector(Provider<ProfilePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ProfileFragment> create(Provider<ProfilePresenter> presenterProvider) {
    return new ProfileFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ProfileFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.workscreen.profile.ProfileFragment.presenter")
  public static void injectPresenter(ProfileFragment instance, ProfilePresenter presenter) {
    // presenter is package-private, so this class has to stay in the fragment's package; the value
    // is written without a null check.
    instance.presenter = presenter;
  }
}
