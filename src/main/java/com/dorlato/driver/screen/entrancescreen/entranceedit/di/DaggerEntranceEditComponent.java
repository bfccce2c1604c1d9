/*
 * Builds the object graph for the entrance-edit screen. A Builder collects the screen module, the
 * network component and an optional API module, and inject() hands an EntranceEditActivity a fully
 * wired presenter. The presenter is created from the view held by the screen module. It then
 * receives a preferences repository, a current-driver repository and a taxi-service repository
 * whose API client is built from the network component's Retrofit instance. Only the view is
 * memoised per component; each inject call builds a new presenter and new repositories.
 */
package com.dorlato.driver.screen.entrancescreen.entranceedit.di;

import com.dorlato.driver.data.network.GootaxApi;
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.settings.PreferencesRepository;
import com.dorlato.driver.data.repositories.taxiservice.TaxiServiceRepository;
import com.dorlato.driver.di.GootaxApiModule;
import com.dorlato.driver.di.GootaxApiModule_ProvideGootaxApiFactory;
import com.dorlato.driver.di.components.NetworkComponent;
import com.dorlato.driver.screen.entrancescreen.entranceedit.EntranceEditActivity;
import com.dorlato.driver.screen.entrancescreen.entranceedit.EntranceEditActivity_MembersInjector;
import com.dorlato.driver.screen.entrancescreen.entranceedit.EntranceEditContract;
import com.dorlato.driver.screen.entrancescreen.entranceedit.EntranceEditPresenter;
import com.dorlato.driver.screen.entrancescreen.entranceedit.EntranceEditPresenter_Factory;
import com.dorlato.driver.screen.entrancescreen.entranceedit.EntranceEditPresenter_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerEntranceEditComponent implements EntranceEditComponent {
  private final NetworkComponent networkComponent;

  private final GootaxApiModule gootaxApiModule;

  /**
   * Wrapped in DoubleCheck in initialize, so the module's view is fetched once and every presenter
   * this component creates gets that same instance.
   */
  private Provider<EntranceEditContract.IView> provideViewProvider;

  private DaggerEntranceEditComponent(Builder builder) {
    this.networkComponent = builder.networkComponent;
    this.gootaxApiModule = builder.gootaxApiModule;
    // Sets provideViewProvider; without this call getEntranceEditPresenter would dereference null.
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private GootaxApi getGootaxApi() {
    // Builds a new API client on each call from the network component's Retrofit instance. A null
    // Retrofit raises NullPointerException with the message shown instead of reaching the module.
    return GootaxApiModule_ProvideGootaxApiFactory.provideGootaxApi(gootaxApiModule,
        Preconditions.checkNotNull(networkComponent.retrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  private TaxiServiceRepository getTaxiServiceRepository() {
    return new TaxiServiceRepository(getGootaxApi());
  }

  private EntranceEditPresenter getEntranceEditPresenter() {
    // The presenter is constructed with the scoped view first, then its field dependencies are
    // filled in by injectEntranceEditPresenter.
    return injectEntranceEditPresenter(EntranceEditPresenter_Factory.newInstance(provideViewProvider.get()));
  }

  private void initialize(final Builder builder) {
    this.provideViewProvider = DoubleCheck.provider(EntranceEditModule_ProvideViewFactory.create(builder.entranceEditModule));
  }

  @Override
  public void inject(EntranceEditActivity activity) {
    injectEntranceEditActivity(activity);
  }

  private EntranceEditPresenter injectEntranceEditPresenter(EntranceEditPresenter instance) {
    // Each call creates fresh repository objects, so presenters share only the view.
    EntranceEditPresenter_MembersInjector.injectPreferencesRepository(instance, new PreferencesRepository());
    EntranceEditPresenter_MembersInjector.injectTaxiServiceRepository(instance, getTaxiServiceRepository());
    EntranceEditPresenter_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  private EntranceEditActivity injectEntranceEditActivity(EntranceEditActivity instance) {
    EntranceEditActivity_MembersInjector.injectPresenter(instance, getEntranceEditPresenter());
    return instance;
  }

  public static final class Builder {
    private EntranceEditModule entranceEditModule;

    private GootaxApiModule gootaxApiModule;

    private NetworkComponent networkComponent;

    private Builder() {
    }

    public Builder entranceEditModule(EntranceEditModule entranceEditModule) {
      this.entranceEditModule = Preconditions.checkNotNull(entranceEditModule);
      return this;
    }

    public Builder gootaxApiModule(GootaxApiModule gootaxApiModule) {
      this.gootaxApiModule = Preconditions.checkNotNull(gootaxApiModule);
      return this;
    }

    public Builder networkComponent(NetworkComponent networkComponent) {
      this.networkComponent = Preconditions.checkNotNull(networkComponent);
      return this;
    }

    public EntranceEditComponent build() {
      // The screen module has no default because it carries the view, so a missing one fails here
      // with IllegalStateException. The API module instead falls back to a no-argument instance.
      Preconditions.checkBuilderRequirement(entranceEditModule, EntranceEditModule.class);
      if (gootaxApiModule == null) {
        this.gootaxApiModule = new GootaxApiModule();
      }
      Preconditions.checkBuilderRequirement(networkComponent, NetworkComponent.class);
      return new DaggerEntranceEditComponent(this);
    }
  }
}
