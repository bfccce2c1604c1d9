/*
 * Builds the dependency graph for the SOS screen and fills the fragment's presenter field. The
 * builder collects a module holding the screen's view and the network component. The view is
 * wrapped in a caching provider once per component, while each injection creates a new presenter
 * around that same view. build must see both the module and the network component set, or it
 * throws.
 */
package com.dorlato.driver.screen.workshiftscreen.sos;

import com.dorlato.driver.di.GootaxApiModule;
import com.dorlato.driver.di.components.NetworkComponent;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSosComponent implements SosComponent {

  private Provider<SosContract.IView> provideProvider;

  private DaggerSosComponent(final SosModule sosModule, final NetworkComponent networkComponent) {
    this.initialize(sosModule, networkComponent);
  }

  public static Builder builder() {
    return new Builder();
  }

  private SosPresenter getSosPresenter() {
    // A fresh presenter is made on each call, and only the view it receives is shared.
    return new SosPresenter(provideProvider.get());
  }

  @SuppressWarnings("unchecked")
  private void initialize(final SosModule sosModule, final NetworkComponent networkComponent) {
    // DoubleCheck makes the provider return the first value it got for every later call on this
    // component.
    this.provideProvider = DoubleCheck.provider(SosModule_ProvideFactory.create(sosModule));
  }

  @Override
  public void inject(final SosFragment sosFragment) {
    this.injectSosFragment(sosFragment);
  }

  private SosFragment injectSosFragment(SosFragment instance) {
    SosFragment_MembersInjector.injectPresenter(instance, this.getSosPresenter());
    return instance;
  }

  public static final class Builder {

    private SosModule sosModule;

    private NetworkComponent networkComponent;

    private Builder() {
    }

    public Builder sosModule(final SosModule sosModule) {
      // Passing null throws here at once instead of failing later in build.
      this.sosModule = Preconditions.checkNotNull(sosModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component.
     */
    @Deprecated
    public Builder gootaxApiModule(final GootaxApiModule gootaxApiModule) {
      Preconditions.checkNotNull(gootaxApiModule);
      return this;
    }

    public Builder networkComponent(final NetworkComponent networkComponent) {
      this.networkComponent = Preconditions.checkNotNull(networkComponent);
      return this;
    }

    public SosComponent build() {
      // A missing module or network component makes build throw an IllegalStateException naming
      // the missing class.
      Preconditions.checkBuilderRequirement(this.sosModule, SosModule.class);
      Preconditions.checkBuilderRequirement(this.networkComponent, NetworkComponent.class);
      return new DaggerSosComponent(this.sosModule, networkComponent);
    }
  }
}
