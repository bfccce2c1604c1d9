/*
 * Builds the object graph for the income-transactions screen and injects it into the fragment. The
 * builder needs an IncomeTransactionsModule and a NetworkComponent, and creates a default
 * GootaxApiModule when none is given. The constructor keeps the last two and wraps the module's
 * view binding once. Each inject call goes from fragment to presenter to ProfileRepository to
 * GootaxApi. It builds a new presenter and repository each time, while the view comes from the
 * single cached provider.
 */
package com.dorlato.driver.screen.income.transactions.di;

import com.dorlato.driver.data.network.GootaxApi;
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository_Factory;
import com.dorlato.driver.data.repositories.profile.ProfileRepository_MembersInjector;
import com.dorlato.driver.data.repositories.settings.PreferencesRepository;
import com.dorlato.driver.di.GootaxApiModule;
import com.dorlato.driver.di.GootaxApiModule_ProvideGootaxApiFactory;
import com.dorlato.driver.di.components.NetworkComponent;
import com.dorlato.driver.screen.income.transactions.IncomeTransactionsContract;
import com.dorlato.driver.screen.income.transactions.IncomeTransactionsFragment;
import com.dorlato.driver.screen.income.transactions.IncomeTransactionsFragment_MembersInjector;
import com.dorlato.driver.screen.income.transactions.IncomeTransactionsPresenter;
import com.dorlato.driver.screen.income.transactions.IncomeTransactionsPresenter_Factory;
import com.dorlato.driver.screen.income.transactions.IncomeTransactionsPresenter_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerIncomeTransactionsComponent implements IncomeTransactionsComponent {
  /**
   * Wraps the module's view factory in DoubleCheck, so every presenter built by this component
   * gets the same view instance. It is set once in initialize, before any inject call can run.
   */
  private Provider<IncomeTransactionsContract.IView> provideProvider;

  private final NetworkComponent networkComponent;

  private final GootaxApiModule gootaxApiModule;

  private DaggerIncomeTransactionsComponent(
      IncomeTransactionsModule incomeTransactionsModule,
      GootaxApiModule gootaxApiModule,
      NetworkComponent networkComponent) {
    this.networkComponent = networkComponent;
    this.gootaxApiModule = gootaxApiModule;
    initialize(incomeTransactionsModule, gootaxApiModule, networkComponent);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Asks the module for the API on every call, passing the Retrofit fetched from networkComponent
   * each time. A null Retrofit throws NullPointerException with the given message before the
   * module is reached.
   */
  private GootaxApi getGootaxApi() {
    return GootaxApiModule_ProvideGootaxApiFactory.provideGootaxApi(
        gootaxApiModule, Preconditions.checkNotNull(networkComponent.retrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Creates a new ProfileRepository around the API and then fills its field dependencies, so each
   * presenter gets its own repository.
   */
  private ProfileRepository getProfileRepository() {
    return injectProfileRepository(ProfileRepository_Factory.newInstance(getGootaxApi()));
  }

  private IncomeTransactionsPresenter getIncomeTransactionsPresenter() {
    // Constructs the presenter with the cached view, then sets its field-injected repositories.
    // provideProvider must already be assigned, which the constructor guarantees.
    return injectIncomeTransactionsPresenter(IncomeTransactionsPresenter_Factory.newInstance(provideProvider.get()));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final IncomeTransactionsModule incomeTransactionsModule, final GootaxApiModule gootaxApiModule, final NetworkComponent networkComponent) {
    // Only the view binding goes through a provider. Everything else is built directly on demand,
    // so the other two parameters are not read here.
    this.provideProvider = DoubleCheck.provider(IncomeTransactionsModule_ProvideFactory.create(incomeTransactionsModule));
  }

  @Override
  public void inject(IncomeTransactionsFragment incomeTransactionsFragment) {
    injectIncomeTransactionsFragment(incomeTransactionsFragment);
  }

  private ProfileRepository injectProfileRepository(ProfileRepository instance) {
    // Both repositories are new instances, separate from the CurrentDriverRepository that the
    // presenter receives.
    ProfileRepository_MembersInjector.injectPreferencesRepository(instance, new PreferencesRepository());
    ProfileRepository_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  private IncomeTransactionsPresenter injectIncomeTransactionsPresenter(
      IncomeTransactionsPresenter instance) {
    // getProfileRepository builds a full chain here, including a fresh API lookup against
    // networkComponent.
    IncomeTransactionsPresenter_MembersInjector.injectProfileRepository(instance, getProfileRepository());
    IncomeTransactionsPresenter_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  private IncomeTransactionsFragment injectIncomeTransactionsFragment(
      IncomeTransactionsFragment instance) {
    // Every inject call gives the fragment a newly built presenter, so injecting the same fragment
    // twice replaces the first presenter.
    IncomeTransactionsFragment_MembersInjector.injectPresenter(instance, getIncomeTransactionsPresenter());
    return instance;
  }

  public static final class Builder {
    private IncomeTransactionsModule incomeTransactionsModule;

    private GootaxApiModule gootaxApiModule;

    private NetworkComponent networkComponent;

    private Builder() {
    }

    public Builder incomeTransactionsModule(
        IncomeTransactionsModule incomeTransactionsModule) {
      // Setters reject null at once with NullPointerException. Calling a setter again keeps the
      // last value.
      this.incomeTransactionsModule = Preconditions.checkNotNull(incomeTransactionsModule);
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

    public IncomeTransactionsComponent build() {
      // A missing incomeTransactionsModule or networkComponent makes build throw
      // IllegalStateException. gootaxApiModule alone falls back to a default instance.
      Preconditions.checkBuilderRequirement(incomeTransactionsModule, IncomeTransactionsModule.class);
      if (gootaxApiModule == null) {
        this.gootaxApiModule = new GootaxApiModule();
      }
      Preconditions.checkBuilderRequirement(networkComponent, NetworkComponent.class);
      return new DaggerIncomeTransactionsComponent(incomeTransactionsModule, gootaxApiModule, networkComponent);
    }
  }
}
