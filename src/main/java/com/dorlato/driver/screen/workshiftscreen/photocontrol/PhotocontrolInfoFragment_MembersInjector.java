/*
 * Sets PhotocontrolInfoFragment's presenter field. injectMembers pulls one presenter from the
 * provider per call and hands it to the static injectPresenter, which a component can also call
 * directly with an instance it built itself.
 */
package com.dorlato.driver.screen.workshiftscreen.photocontrol;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class PhotocontrolInfoFragment_MembersInjector implements MembersInjector<PhotocontrolInfoFragment> {
  private final Provider<PhotocontrolInfoPresenter> presenterProvider;

  public PhotocontrolInfoFragment_MembersInjector(Provider<PhotocontrolInfoPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PhotocontrolInfoFragment> create(
      Provider<PhotocontrolInfoPresenter> presenterProvider) {
    return new PhotocontrolInfoFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PhotocontrolInfoFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * The annotation records the field this method writes; that field must stay non-private because
   * it is assigned directly.
   */
  @InjectedFieldSignature("com.dorlato.driver.screen.workshiftscreen.photocontrol.PhotocontrolInfoFragment.presenter")
  public static void injectPresenter(PhotocontrolInfoFragment instance,
      PhotocontrolInfoPresenter presenter) {
    instance.presenter = presenter;
  }
}
