/*
 * Assembles the chat screen's objects and injects a ChatFragment. The builder needs a chat module
 * and a network component; it creates the API module with its no-argument constructor if none is
 * given. At construction only the view provider is prepared, cached so the module is asked for the
 * view once per component. Every other dependency is built on demand each time inject runs: a new
 * presenter, and with it a new order repository and a new profile repository, each built over an
 * API client obtained from the network component.
 */
package com.dorlato.driver.screen.communication.chat.di;

import com.dorlato.driver.data.network.GootaxApi;
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.order.OrderRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository_Factory;
import com.dorlato.driver.data.repositories.profile.ProfileRepository_MembersInjector;
import com.dorlato.driver.data.repositories.settings.PreferencesRepository;
import com.dorlato.driver.di.GootaxApiModule;
import com.dorlato.driver.di.GootaxApiModule_ProvideGootaxApiFactory;
import com.dorlato.driver.di.components.NetworkComponent;
import com.dorlato.driver.screen.communication.chat.ChatContract;
import com.dorlato.driver.screen.communication.chat.ChatFragment;
import com.dorlato.driver.screen.communication.chat.ChatFragment_MembersInjector;
import com.dorlato.driver.screen.communication.chat.ChatPresenter;
import com.dorlato.driver.screen.communication.chat.ChatPresenter_Factory;
import com.dorlato.driver.screen.communication.chat.ChatPresenter_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerChatComponent implements ChatComponent {
  /**
   * Assigned in initialize rather than directly in the constructor. Because DoubleCheck caches the
   * view, every presenter made by one component instance shares the same view.
   */
  private Provider<ChatContract.IView> provideViewProvider;

  private final NetworkComponent networkComponent;

  private final GootaxApiModule gootaxApiModule;

  private DaggerChatComponent(ChatModule chatModuleParam,
      GootaxApiModule gootaxApiModuleParam, NetworkComponent networkComponentParam) {
    this.networkComponent = networkComponentParam;
    this.gootaxApiModule = gootaxApiModuleParam;
    initialize(chatModuleParam, gootaxApiModuleParam, networkComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Asks the network component for its Retrofit object on every call and fails with the shown
   * message if that is null; the API module then builds the client from it. A single inject call
   * reaches this method twice, once for the order repository and once for the profile repository.
   */
  private GootaxApi getGootaxApi() {
    return GootaxApiModule_ProvideGootaxApiFactory.provideGootaxApi(gootaxApiModule,
        Preconditions.checkNotNull(networkComponent.retrofit(),
            "Cannot return null from a non-@Nullable component method"));
  }

  private OrderRepository getOrderRepository() {
    return new OrderRepository(getGootaxApi());
  }

  private ProfileRepository getProfileRepository() {
    // The profile repository is constructed with the API client, and then injectProfileRepository
    // fills its preferences and current-driver fields.
    return injectProfileRepository(ProfileRepository_Factory.newInstance(getGootaxApi()));
  }

  private ChatPresenter getChatPresenter() {
    // The view comes from the cached provider, so repeated injections reuse one view, while the
    // presenter and its repositories are new each time.
    return injectChatPresenter(ChatPresenter_Factory.newInstance(provideViewProvider.get()));
  }

  private void initialize(final ChatModule chatModuleParam,
      final GootaxApiModule gootaxApiModuleParam, final NetworkComponent networkComponentParam) {
    // DoubleCheck makes the first get call the module and returns that same result on every later
    // call, including calls from different threads.
    this.provideViewProvider = DoubleCheck.provider(ChatModule_ProvideViewFactory.create(chatModuleParam));
  }

  @Override
  public void inject(ChatFragment fragment) {
    injectChatFragment(fragment);
  }

  private ProfileRepository injectProfileRepository(ProfileRepository instance) {
    // Both repositories are created here with no arguments on every call, so the profile
    // repository's current-driver repository is a separate object from the one the presenter
    // receives below.
    ProfileRepository_MembersInjector.injectPreferencesRepository(instance, new PreferencesRepository());
    ProfileRepository_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  private ChatPresenter injectChatPresenter(ChatPresenter instance) {
    ChatPresenter_MembersInjector.injectOrderRepository(instance, getOrderRepository());
    ChatPresenter_MembersInjector.injectProfileRepository(instance, getProfileRepository());
    // This is a second new CurrentDriverRepository, distinct from the one held inside the profile
    // repository made on the line above.
    ChatPresenter_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  private ChatFragment injectChatFragment(ChatFragment instance) {
    ChatFragment_MembersInjector.injectPresenter(instance, getChatPresenter());
    return instance;
  }

  public static final class Builder {
    private ChatModule chatModule;

    private GootaxApiModule gootaxApiModule;

    private NetworkComponent networkComponent;

    private Builder() {
    }

    public Builder chatModule(ChatModule chatModule) {
      // checkNotNull throws at once when given null, so a module slot is either unset or holds a
      // real object, never an explicit null.
      this.chatModule = Preconditions.checkNotNull(chatModule);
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
     * Throws IllegalStateException if chatModule or networkComponent was never set; the API module
     * is the only dependency with a default.
     */
    public ChatComponent build() {
      Preconditions.checkBuilderRequirement(chatModule, ChatModule.class);
      if (gootaxApiModule == null) {
        this.gootaxApiModule = new GootaxApiModule();
      }
      Preconditions.checkBuilderRequirement(networkComponent, NetworkComponent.class);
      return new DaggerChatComponent(chatModule, gootaxApiModule, networkComponent);
    }
  }
}
