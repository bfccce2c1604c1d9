/*
 * Builds the card list fragment's object graph. The builder collects the modules and the network
 * component, the constructor stores them and sets up the one cached provider, and inject walks
 * from fragment to presenter to repositories to API. The view is the only instance shared within a
 * component; the presenter, profile repository, API and the other repositories are built anew on
 * each inject call. The network component must be set before build, because the API is created
 * from its Retrofit instance.
 */
package com.dorlato.driver.screen.income.cardscreen.cardlist.di;

import com.dorlato.driver.data.network.GootaxApi;
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository_Factory;
import com.dorlato.driver.data.repositories.profile.ProfileRepository_MembersInjector;
import com.dorlato.driver.data.repositories.settings.PreferencesRepository;
import com.dorlato.driver.di.GootaxApiModule;
import com.dorlato.driver.di.GootaxApiModule_ProvideGootaxApiFactory;
import com.dorlato.driver.di.components.NetworkComponent;
import com.dorlato.driver.screen.income.cardscreen.cardlist.CardListContract;
import com.dorlato.driver.screen.income.cardscreen.cardlist.CardListFragment;
import com.dorlato.driver.screen.income.cardscreen.cardlist.CardListFragment_MembersInjector;
import com.dorlato.driver.screen.income.cardscreen.cardlist.CardListPresenter;
import com.dorlato.driver.screen.income.cardscreen.cardlist.CardListPresenter_Factory;
import com.dorlato.driver.screen.income.cardscreen.cardlist.CardListPresenter_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerCardListComponent implements CardListComponent {
  /**
   * Wraps the module's view factory in DoubleCheck, so every presenter built by this component
   * gets the same view instance.
   */
  private Provider<CardListContract.IView> provideInfoProvider;

  private final NetworkComponent networkComponent;

  private final GootaxApiModule gootaxApiModule;

  private DaggerCardListComponent(
      CardListModule cardListModuleParam,
      GootaxApiModule gootaxApiModuleParam,
      NetworkComponent networkComponentParam) {
    this.networkComponent = networkComponentParam;
    this.gootaxApiModule = gootaxApiModuleParam;
    initialize(cardListModuleParam, gootaxApiModuleParam, networkComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private GootaxApi getGootaxApi() {
    // Called once per profile repository, so each one gets a fresh API object built from the
    // network component's Retrofit; a null Retrofit throws NullPointerException.
    return GootaxApiModule_ProvideGootaxApiFactory.provideGootaxApi(gootaxApiModule, Preconditions.checkNotNull(networkComponent.retrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  private ProfileRepository getProfileRepository() {
    return injectProfileRepository(ProfileRepository_Factory.newInstance(getGootaxApi()));
  }

  private CardListPresenter getCardListPresenter() {
    // The presenter is constructed with the cached view, then its repository fields are filled by
    // injectCardListPresenter.
    return injectCardListPresenter(CardListPresenter_Factory.newInstance(provideInfoProvider.get()));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final CardListModule cardListModuleParam,
      final GootaxApiModule gootaxApiModuleParam,
      final NetworkComponent networkComponentParam) {
    // Only the view factory needs a provider field, since everything else is created on demand in
    // the getters.
    this.provideInfoProvider = DoubleCheck.provider(CardListModule_ProvideInfoFactory.create(cardListModuleParam));
  }

  @Override
  public void inject(CardListFragment fragment) {
    injectCardListFragment(fragment);
  }

  private ProfileRepository injectProfileRepository(ProfileRepository instance) {
    // The profile repository's preference and current driver repositories are new objects each
    // time, not shared with the presenter's own current driver repository.
    ProfileRepository_MembersInjector.injectPreferencesRepository(instance, new PreferencesRepository());
    ProfileRepository_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  private CardListPresenter injectCardListPresenter(CardListPresenter instance) {
    CardListPresenter_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    CardListPresenter_MembersInjector.injectProfileRepository(instance, getProfileRepository());
    return instance;
  }

  private CardListFragment injectCardListFragment(CardListFragment instance) {
    // Field injection happens after construction, so the fragment's presenter field is unset until
    // inject returns.
    CardListFragment_MembersInjector.injectPresenter(instance, getCardListPresenter());
    return instance;
  }

  public static final class Builder {
    private CardListModule cardListModule;

    private GootaxApiModule gootaxApiModule;

    private NetworkComponent networkComponent;

    private Builder() {
    }

    public Builder cardListModule(CardListModule cardListModule) {
      this.cardListModule = Preconditions.checkNotNull(cardListModule);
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

    /**
     * cardListModule and networkComponent are required and throw IllegalStateException when
     * missing, while gootaxApiModule falls back to a default instance; the setters reject null
     * with NullPointerException.
     */
    public CardListComponent build() {
      Preconditions.checkBuilderRequirement(cardListModule, CardListModule.class);
      if (gootaxApiModule == null) {
        this.gootaxApiModule = new GootaxApiModule();
      }
      Preconditions.checkBuilderRequirement(networkComponent, NetworkComponent.class);
      return new DaggerCardListComponent(cardListModule, gootaxApiModule, networkComponent);
    }
  }
}
