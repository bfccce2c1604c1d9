/*
 * Wires a WorkShiftActivity with its presenter, a MediaPlayer and a TextToSpeech. inject() builds
 * the presenter from the cached view, then injects five repositories into it: trip, order,
 * profile, work shift and current driver. The first four each get their own GootaxApi, built from
 * the network component's Retrofit. The media player and text-to-speech objects come straight from
 * their modules on each inject() call. Only the view is held in a scoped provider, so two
 * activities injected through one component share the view but nothing else.
 */
package com.dorlato.driver.screen.workshiftscreen;

import com.dorlato.driver.data.network.GootaxApi;
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.order.OrderRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository_Factory;
import com.dorlato.driver.data.repositories.profile.ProfileRepository_MembersInjector;
import com.dorlato.driver.data.repositories.settings.PreferencesRepository;
import com.dorlato.driver.data.repositories.trip.TripRepository;
import com.dorlato.driver.data.repositories.work.WorkShiftRepository;
import com.dorlato.driver.data.repositories.work.WorkShiftRepository_Factory;
import com.dorlato.driver.data.repositories.work.WorkShiftRepository_MembersInjector;
import com.dorlato.driver.di.GootaxApiModule;
import com.dorlato.driver.di.GootaxApiModule_ProvideGootaxApiFactory;
import com.dorlato.driver.di.MediaPlayerModule;
import com.dorlato.driver.di.MediaPlayerModule_ProvideMediaPlayerFactory;
import com.dorlato.driver.di.SocketModule;
import com.dorlato.driver.di.TextToSpeechModule;
import com.dorlato.driver.di.TextToSpeechModule_ProvideTextToSpeechFactory;
import com.dorlato.driver.di.components.NetworkComponent;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerWorkShiftComponent implements WorkShiftComponent {
  /**
   * Cached through DoubleCheck in initialize(); WorkShiftPresenter_Factory.newInstance takes it as
   * the presenter's only constructor argument.
   */
  private Provider<WorkShiftContract.IView> provideViewProvider;

  private final NetworkComponent networkComponent;

  private final GootaxApiModule gootaxApiModule;

  private final MediaPlayerModule mediaPlayerModule;

  private final TextToSpeechModule textToSpeechModule;

  private DaggerWorkShiftComponent(
      WorkShiftModule workShiftModuleParam,
      GootaxApiModule gootaxApiModuleParam,
      MediaPlayerModule mediaPlayerModuleParam,
      TextToSpeechModule textToSpeechModuleParam,
      NetworkComponent networkComponentParam) {
    this.networkComponent = networkComponentParam;
    this.gootaxApiModule = gootaxApiModuleParam;
    this.mediaPlayerModule = mediaPlayerModuleParam;
    this.textToSpeechModule = textToSpeechModuleParam;
    initialize(
        workShiftModuleParam,
        gootaxApiModuleParam,
        mediaPlayerModuleParam,
        textToSpeechModuleParam,
        networkComponentParam);
  }

  public static Builder builder() {
    return new DaggerWorkShiftComponent.Builder();
  }

  /**
   * Each ProfileRepository gets its own fresh PreferencesRepository and CurrentDriverRepository
   * objects.
   */
  private ProfileRepository injectProfileRepository(ProfileRepository instance) {
    ProfileRepository_MembersInjector.injectPreferencesRepository(
        instance, new PreferencesRepository());
    ProfileRepository_MembersInjector.injectCurrentDriverRepository(
        instance, new CurrentDriverRepository());
    return instance;
  }

  /**
   * After construction, WorkShiftRepository receives only a CurrentDriverRepository; its API
   * arrives through the factory's constructor call.
   */
  private WorkShiftRepository injectWorkShiftRepository(WorkShiftRepository instance) {
    WorkShiftRepository_MembersInjector.injectCurrentDriverRepository(
        instance, new CurrentDriverRepository());
    return instance;
  }

  /**
   * Fields are set in this order, and each getter builds new objects. A single presenter therefore
   * holds three distinct CurrentDriverRepository instances: one set here, and one inside each of
   * the profile and work shift repositories.
   */
  private WorkShiftPresenter injectWorkShiftPresenter(WorkShiftPresenter instance) {
    WorkShiftPresenter_MembersInjector.injectTripRepository(instance, getTripRepository());
    WorkShiftPresenter_MembersInjector.injectOrderRepository(instance, getOrderRepository());
    WorkShiftPresenter_MembersInjector.injectProfileRepository(instance, getProfileRepository());
    WorkShiftPresenter_MembersInjector.injectWorkShiftRepository(instance, getWorkShiftRepository());
    WorkShiftPresenter_MembersInjector.injectCurrentDriverRepository(
        instance, new CurrentDriverRepository());
    return instance;
  }

  /**
   * The presenter is injected first, then MediaPlayer and TextToSpeech from their module methods.
   * Nothing in this component caches those two objects, so each inject() call asks the modules
   * again.
   */
  private WorkShiftActivity injectWorkShiftActivity(WorkShiftActivity instance) {
    WorkShiftActivity_MembersInjector.injectPresenter(instance, getWorkShiftPresenter());
    WorkShiftActivity_MembersInjector.injectMediaPlayer(instance,
        MediaPlayerModule_ProvideMediaPlayerFactory.provideMediaPlayer(mediaPlayerModule));
    WorkShiftActivity_MembersInjector.injectTextToSpeech(instance,
        TextToSpeechModule_ProvideTextToSpeechFactory.provideTextToSpeech(textToSpeechModule));
    return instance;
  }

  /**
   * Calls networkComponent.retrofit() on each use and throws NullPointerException if it returns
   * null; four repository getters call this separately for each presenter.
   */
  private GootaxApi getGootaxApi() {
    return GootaxApiModule_ProvideGootaxApiFactory.provideGootaxApi(gootaxApiModule,
        Preconditions.checkNotNull(networkComponent.retrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Trip and order repositories use plain constructor calls with no field injection, unlike the
   * profile and work shift repositories below.
   */
  private TripRepository getTripRepository() {
    return new TripRepository(getGootaxApi());
  }

  private OrderRepository getOrderRepository() {
    return new OrderRepository(getGootaxApi());
  }

  private ProfileRepository getProfileRepository() {
    return injectProfileRepository(ProfileRepository_Factory.newInstance(getGootaxApi()));
  }

  private WorkShiftRepository getWorkShiftRepository() {
    return injectWorkShiftRepository(WorkShiftRepository_Factory.newInstance(getGootaxApi()));
  }

  private WorkShiftPresenter getWorkShiftPresenter() {
    return injectWorkShiftPresenter(WorkShiftPresenter_Factory.newInstance(provideViewProvider.get()));
  }

  /**
   * Only the view binding is stored as a provider; the constructor has already kept the remaining
   * modules and the network component in fields.
   */
  private void initialize(WorkShiftModule workShiftModuleParam,
      GootaxApiModule gootaxApiModuleParam, MediaPlayerModule mediaPlayerModuleParam,
      TextToSpeechModule textToSpeechModuleParam, NetworkComponent networkComponentParam) {
    this.provideViewProvider = DoubleCheck.provider(WorkShiftModule_ProvideViewFactory.create(workShiftModuleParam));
  }

  @Override
  public void inject(WorkShiftActivity activity) {
    injectWorkShiftActivity(activity);
  }

  public static final class Builder {
    private WorkShiftModule workShiftModule;

    private GootaxApiModule gootaxApiModule;

    private MediaPlayerModule mediaPlayerModule;

    private TextToSpeechModule textToSpeechModule;

    private NetworkComponent networkComponent;

    private Builder() {
    }

    public Builder workShiftModule(WorkShiftModule workShiftModuleParam) {
      this.workShiftModule = Preconditions.checkNotNull(workShiftModuleParam);
      return this;
    }

    public Builder gootaxApiModule(GootaxApiModule gootaxApiModuleParam) {
      this.gootaxApiModule = Preconditions.checkNotNull(gootaxApiModuleParam);
      return this;
    }

    public Builder mediaPlayerModule(MediaPlayerModule mediaPlayerModuleParam) {
      this.mediaPlayerModule = Preconditions.checkNotNull(mediaPlayerModuleParam);
      return this;
    }

    /**
     * Accepts a SocketModule only to check it for null; the argument is not stored and has no
     * effect on the built component.
     */
    @Deprecated
    public Builder socketModule(SocketModule socketModuleParam) {
      Preconditions.checkNotNull(socketModuleParam);
      return this;
    }

    public Builder textToSpeechModule(TextToSpeechModule textToSpeechModuleParam) {
      this.textToSpeechModule = Preconditions.checkNotNull(textToSpeechModuleParam);
      return this;
    }

    public Builder networkComponent(NetworkComponent networkComponentParam) {
      this.networkComponent = Preconditions.checkNotNull(networkComponentParam);
      return this;
    }

    /**
     * WorkShiftModule, MediaPlayerModule, TextToSpeechModule and NetworkComponent are required and
     * throw IllegalStateException when missing, while GootaxApiModule alone falls back to a new
     * instance. For example, a builder given every part except mediaPlayerModule passes the
     * workShiftModule check and then fails at the mediaPlayerModule check.
     */
    public WorkShiftComponent build() {
      Preconditions.checkBuilderRequirement(workShiftModule, WorkShiftModule.class);
      if (gootaxApiModule == null) {
        this.gootaxApiModule = new GootaxApiModule();
      }
      Preconditions.checkBuilderRequirement(mediaPlayerModule, MediaPlayerModule.class);
      Preconditions.checkBuilderRequirement(textToSpeechModule, TextToSpeechModule.class);
      Preconditions.checkBuilderRequirement(networkComponent, NetworkComponent.class);
      return new DaggerWorkShiftComponent(workShiftModule, gootaxApiModule, mediaPlayerModule, textToSpeechModule, networkComponent);
    }
  }
}
