/*
 * Lets a Dagger component fetch the MediaPlayer held by a MediaPlayerModule. get() asks the module
 * on each call. Because the module returns a stored field, every call yields the same player.
 */
package com.dorlato.driver.di;

import android.media.MediaPlayer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MediaPlayerModule_ProvideMediaPlayerFactory implements Factory<MediaPlayer> {
  private final MediaPlayerModule module;

  public MediaPlayerModule_ProvideMediaPlayerFactory(MediaPlayerModule module) {
    this.module = module;
  }

  @Override
  public MediaPlayer get() {
    return provideMediaPlayer(module);
  }

  public static MediaPlayerModule_ProvideMediaPlayerFactory create(MediaPlayerModule module) {
    return new MediaPlayerModule_ProvideMediaPlayerFactory(module);
  }

  public static MediaPlayer provideMediaPlayer(MediaPlayerModule instance) {
    // A null player, for example from a failed MediaPlayer.create, throws a NullPointerException
    // here at injection time.
    return Preconditions.checkNotNull(
        instance.provideMediaPlayer(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
