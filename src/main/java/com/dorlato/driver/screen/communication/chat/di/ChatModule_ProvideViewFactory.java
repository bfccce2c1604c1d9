/*
 * Exposes a ChatModule's provideView result as a factory. Both get and the static provideView call
 * the module on every request and throw with the shown message if it returns null.
 * DaggerChatComponent wraps this factory in DoubleCheck so that the view is computed only once.
 */
package com.dorlato.driver.screen.communication.chat.di;

import com.dorlato.driver.screen.communication.chat.ChatContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChatModule_ProvideViewFactory implements Factory<ChatContract.IView> {
  private final ChatModule module;

  public ChatModule_ProvideViewFactory(ChatModule module) {
    this.module = module;
  }

  @Override
  public ChatContract.IView get() {
    return provideView(module);
  }

  public static ChatModule_ProvideViewFactory create(ChatModule module) {
    return new ChatModule_ProvideViewFactory(module);
  }

  public static ChatContract.IView provideView(ChatModule instance) {
    return Preconditions.checkNotNull(instance.provideView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
