/*
 * Lets a DocumentsFragment be injected. The Builder collects a DocumentsModule, an optional
 * GootaxApiModule and a NetworkComponent, and build() passes them to the private constructor.
 * inject(fragment) sets the fragment's presenter. That presenter is built around the view from one
 * double-checked provider and then given a ProfileRepository and a CurrentDriverRepository. The
 * ProfileRepository is made from a GootaxApi built over the NetworkComponent's Retrofit. Each
 * inject call builds a new presenter and new repositories, but every presenter from one component
 * gets the same view instance.
 */
package com.dorlato.driver.screen.workscreen.profile.documents.di;

import com.dorlato.driver.data.network.GootaxApi;
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository_Factory;
import com.dorlato.driver.data.repositories.profile.ProfileRepository_MembersInjector;
import com.dorlato.driver.data.repositories.settings.PreferencesRepository;
import com.dorlato.driver.di.GootaxApiModule;
import com.dorlato.driver.di.GootaxApiModule_ProvideGootaxApiFactory;
import com.dorlato.driver.di.components.NetworkComponent;
import com.dorlato.driver.screen.workscreen.profile.documents.DocumentsContract;
import com.dorlato.driver.screen.workscreen.profile.documents.DocumentsFragment;
import com.dorlato.driver.screen.workscreen.profile.documents.DocumentsFragment_MembersInjector;
import com.dorlato.driver.screen.workscreen.profile.documents.DocumentsPresenter;
import com.dorlato.driver.screen.workscreen.profile.documents.DocumentsPresenter_Factory;
import com.dorlato.driver.screen.workscreen.profile.documents.DocumentsPresenter_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerDocumentsComponent implements DocumentsComponent {
  /**
   * Set once in initialize. It wraps the module's view factory in DoubleCheck, so the module is
   * asked for the view at most once and later calls reuse that instance.
   */
  private Provider<DocumentsContract.IView> provideDocumentsProvider;

  private final NetworkComponent networkComponent;

  private final GootaxApiModule gootaxApiModule;

  /**
   * Calls initialize right after storing the fields, so the view provider exists before any inject
   * call can reach getDocumentsPresenter.
   */
  private DaggerDocumentsComponent(DocumentsModule documentsModuleParam,
      GootaxApiModule gootaxApiModuleParam, NetworkComponent networkComponentParam) {
    this.networkComponent = networkComponentParam;
    this.gootaxApiModule = gootaxApiModuleParam;
    initialize(documentsModuleParam, gootaxApiModuleParam, networkComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private GootaxApi getGootaxApi() {
    // Builds a new GootaxApi on every call from the module and the NetworkComponent's Retrofit. A
    // null Retrofit throws NullPointerException here with the given message.
    return GootaxApiModule_ProvideGootaxApiFactory.provideGootaxApi(gootaxApiModule, Preconditions.checkNotNull(networkComponent.retrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  @SuppressWarnings("unchecked")
  private ProfileRepository getProfileRepository() {
    // Creates a new repository on each call from a fresh GootaxApi, then fills its preferences and
    // current-driver fields through injectProfileRepository.
    return injectProfileRepository(ProfileRepository_Factory.newInstance(this.getGootaxApi()));
  }

  @SuppressWarnings("unchecked")
  private DocumentsPresenter getDocumentsPresenter() {
    // Constructs the presenter with the scoped view, then sets its repository fields. The view
    // provider must already exist, which the constructor guarantees.
    return injectDocumentsPresenter(DocumentsPresenter_Factory.newInstance(provideDocumentsProvider.get()));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final DocumentsModule documentsModuleParam,
      final GootaxApiModule gootaxApiModuleParam, final NetworkComponent networkComponentParam) {
    // Only the view binding is scoped, so only it gets a stored provider. The GootaxApi and the
    // repositories are created on demand each time.
    this.provideDocumentsProvider = DoubleCheck.provider(DocumentsModule_ProvideDocumentsFactory.create(documentsModuleParam));
  }

  @Override
  public void inject(DocumentsFragment fragment) {
    injectDocumentsFragment(fragment);
  }

  private ProfileRepository injectProfileRepository(ProfileRepository instance) {
    // Each ProfileRepository gets its own new PreferencesRepository and CurrentDriverRepository
    // instead of shared ones.
    ProfileRepository_MembersInjector.injectPreferencesRepository(instance, new PreferencesRepository());
    ProfileRepository_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  private DocumentsPresenter injectDocumentsPresenter(DocumentsPresenter instance) {
    DocumentsPresenter_MembersInjector.injectProfileRepository(instance, getProfileRepository());
    // This CurrentDriverRepository is a separate instance from the one placed inside the
    // presenter's ProfileRepository.
    DocumentsPresenter_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  private DocumentsFragment injectDocumentsFragment(DocumentsFragment instance) {
    DocumentsFragment_MembersInjector.injectPresenter(instance, getDocumentsPresenter());
    return instance;
  }

  public static final class Builder {
    private DocumentsModule documentsModule;

    private GootaxApiModule gootaxApiModule;

    private NetworkComponent networkComponent;

    private Builder() {
    }

    public Builder documentsModule(DocumentsModule documentsModule) {
      // Each setter rejects null at once, so a null argument fails at the call rather than later
      // in build().
      this.documentsModule = Preconditions.checkNotNull(documentsModule);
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

    public DocumentsComponent build() {
      Preconditions.checkBuilderRequirement(documentsModule, DocumentsModule.class);
      // gootaxApiModule is optional and gets a default instance when it was not set. A missing
      // documentsModule or networkComponent makes build() throw IllegalStateException.
      if (gootaxApiModule == null) {
        this.gootaxApiModule = new GootaxApiModule();
      }
      Preconditions.checkBuilderRequirement(networkComponent, NetworkComponent.class);
      return new DaggerDocumentsComponent(documentsModule, gootaxApiModule, networkComponent);
    }
  }
}
