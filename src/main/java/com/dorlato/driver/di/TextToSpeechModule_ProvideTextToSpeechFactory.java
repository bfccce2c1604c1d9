/*
 * Lets a Dagger component fetch the TextToSpeech held by a TextToSpeechModule. get() asks the
 * module on each call. Because the module returns a stored field, every call yields the same
 * engine, whether or not its initialization has finished.
 */
package com.dorlato.driver.di;

import android.speech.tts.TextToSpeech;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TextToSpeechModule_ProvideTextToSpeechFactory
    implements Factory<TextToSpeech> {
  private final TextToSpeechModule module;

  public TextToSpeechModule_ProvideTextToSpeechFactory(TextToSpeechModule module) {
    this.module = module;
  }

  @Override
  public TextToSpeech get() {
    return provideTextToSpeech(module);
  }

  public static TextToSpeechModule_ProvideTextToSpeechFactory create(
      TextToSpeechModule module) {
    return new TextToSpeechModule_ProvideTextToSpeechFactory(module);
  }

  public static TextToSpeech provideTextToSpeech(TextToSpeechModule instance) {
    // A null engine throws a NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideTextToSpeech(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
