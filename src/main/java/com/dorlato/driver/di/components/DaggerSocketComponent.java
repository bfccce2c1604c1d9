/*
 * Implements SocketComponent while holding no bindings: build() creates an empty component and
 * inject has an empty body, so the SocketService passed in is left as it was.
 */
package com.dorlato.driver.di.components;

import com.dorlato.driver.data.network.socket.SocketService;
import com.dorlato.driver.di.AppModule;
import com.dorlato.driver.di.SocketModule;

import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class DaggerSocketComponent implements SocketComponent {
  private DaggerSocketComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  // Same as builder().build(); no module needs to be supplied.
  public static SocketComponent create() {
    return new Builder().build();
  }

  @Override
  public void inject(SocketService socketService) {
  }

  public static final class Builder {
    private Builder() {
    }

    /**
     * Only rejects null; the module is then dropped, because build() takes no modules.
     * socketModule below behaves the same way.
     */
    @Deprecated
    public Builder appModule(AppModule appModule) {
      Preconditions.checkNotNull(appModule);
      return this;
    }

    @Deprecated
    public Builder socketModule(SocketModule socketModule) {
      Preconditions.checkNotNull(socketModule);
      return this;
    }

    public SocketComponent build() {
      return new DaggerSocketComponent();
    }
  }
}
