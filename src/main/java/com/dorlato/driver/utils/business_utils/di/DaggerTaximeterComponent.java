/*
 * Wires a Taximeter's repositories from a NetworkComponent's Retrofit instance. The Builder
 * collects a NetworkComponent, which is required, and an optional GootaxApiModule, then build
 * creates the component. Each inject call builds a new OrderRepository and a new
 * WorkShiftRepository, each on its own GootaxApi obtained from the module and Retrofit, and sets
 * them on the passed Taximeter through its setters; the WorkShiftRepository first receives a new
 * CurrentDriverRepository. Nothing is cached between inject calls.
 */
package com.dorlato.driver.utils.business_utils.di;

import com.dorlato.driver.data.network.GootaxApi;
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.order.OrderRepository;
import com.dorlato.driver.data.repositories.work.WorkShiftRepository;
import com.dorlato.driver.data.repositories.work.WorkShiftRepository_Factory;
import com.dorlato.driver.data.repositories.work.WorkShiftRepository_MembersInjector;
import com.dorlato.driver.di.AppModule;
import com.dorlato.driver.di.GootaxApiModule;
import com.dorlato.driver.di.GootaxApiModule_ProvideGootaxApiFactory;
import com.dorlato.driver.di.TaximeterModule;
import com.dorlato.driver.di.components.NetworkComponent;
import com.dorlato.driver.utils.business_utils.Taximeter;
import com.dorlato.driver.utils.business_utils.Taximeter_MembersInjector;

import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "deprecation"
})
public final class DaggerTaximeterComponent implements TaximeterComponent {
  // Passed to the provider method each time a GootaxApi is needed; never null once build has run.
  private final GootaxApiModule gootaxApiModule;

  // Source of the Retrofit instance, asked again on every GootaxApi lookup.
  private final NetworkComponent networkComponent;

  private DaggerTaximeterComponent(GootaxApiModule gootaxApiModuleParam,
      NetworkComponent networkComponentParam) {
    this.networkComponent = networkComponentParam;
    this.gootaxApiModule = gootaxApiModuleParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  private GootaxApi getGootaxApi() {
    // If the NetworkComponent returns a null Retrofit, checkNotNull throws a NullPointerException
    // with this message before the module method runs.
    return GootaxApiModule_ProvideGootaxApiFactory.provideGootaxApi(gootaxApiModule, Preconditions.checkNotNull(networkComponent.retrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  private OrderRepository getOrderRepository() {
    return new OrderRepository(getGootaxApi());
  }

  private WorkShiftRepository getWorkShiftRepository() {
    // The repository is constructed with a GootaxApi first, then its current driver field is
    // filled, so it is complete only after injectWorkShiftRepository returns.
    return injectWorkShiftRepository(WorkShiftRepository_Factory.newInstance(getGootaxApi()));
  }

  @Override
  public void inject(Taximeter taximeter) {
    // Only the two repositories are set; the Taximeter's Context is not touched here, so the
    // caller must already have constructed the instance.
    injectTaximeter(taximeter);
  }

  private WorkShiftRepository injectWorkShiftRepository(WorkShiftRepository instance) {
    WorkShiftRepository_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  private Taximeter injectTaximeter(Taximeter instance) {
    Taximeter_MembersInjector.injectSetOrderRepository$app_release(instance, getOrderRepository());
    Taximeter_MembersInjector.injectSetWorkShiftRepository$app_release(instance, getWorkShiftRepository());
    return instance;
  }

  public static final class Builder {
    private GootaxApiModule gootaxApiModule;

    private NetworkComponent networkComponent;

    private Builder() {
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder taximeterModule(TaximeterModule taximeterModule) {
      Preconditions.checkNotNull(taximeterModule);
      return this;
    }

    public Builder gootaxApiModule(GootaxApiModule gootaxApiModule) {
      this.gootaxApiModule = Preconditions.checkNotNull(gootaxApiModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder appModule(AppModule appModule) {
      Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder networkComponent(NetworkComponent networkComponent) {
      this.networkComponent = Preconditions.checkNotNull(networkComponent);
      return this;
    }

    /**
     * A missing GootaxApiModule is replaced by a new default one, while a missing NetworkComponent
     * makes checkBuilderRequirement throw an IllegalStateException.
     */
    public TaximeterComponent build() {
      if (gootaxApiModule == null) {
        this.gootaxApiModule = new GootaxApiModule();
      }
      Preconditions.checkBuilderRequirement(networkComponent, NetworkComponent.class);
      return new DaggerTaximeterComponent(gootaxApiModule, networkComponent);
    }
  }
}
