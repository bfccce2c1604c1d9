/*
 * Sets the presenter, MediaPlayer and TextToSpeech fields of a WorkShiftActivity after
 * construction. injectMembers pulls one value from each provider and passes it to a static setter.
 * DaggerWorkShiftComponent calls those static setters directly with objects it has just built.
 */
package com.dorlato.driver.screen.workshiftscreen;

import android.media.MediaPlayer;
import android.speech.tts.TextToSpeech;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class WorkShiftActivity_MembersInjector implements MembersInjector<WorkShiftActivity> {
  private final Provider<WorkShiftPresenter> presenterProvider;

  private final Provider<MediaPlayer> mediaPlayerProvider;

  private final Provider<TextToSpeech> textToSpeechProvider;

  public WorkShiftActivity_MembersInjector(
      Provider<WorkShiftPresenter> presenterProvider,
      Provider<MediaPlayer> mediaPlayerProvider,
      Provider<TextToSpeech> textToSpeechProvider) {
    this.presenterProvider = presenterProvider;
    this.mediaPlayerProvider = mediaPlayerProvider;
    this.textToSpeechProvider = textToSpeechProvider;
  }

  public static MembersInjector<WorkShiftActivity> create(
      Provider<WorkShiftPresenter> presenterProvider,
      Provider<MediaPlayer> mediaPlayerProvider,
      Provider<TextToSpeech> textToSpeechProvider) {
    return new WorkShiftActivity_MembersInjector(
        presenterProvider, mediaPlayerProvider, textToSpeechProvider);
  }

  @Override
  public void injectMembers(WorkShiftActivity instance) {
    // Fields are filled in declaration order, presenter first. Each call queries the providers
    // again, so repeated injection replaces all three fields.
    injectPresenter(instance, presenterProvider.get());
    injectMediaPlayer(instance, mediaPlayerProvider.get());
    injectTextToSpeech(instance, textToSpeechProvider.get());
  }

  /**
   * Each static setter writes the activity field directly, so those fields must be visible within
   * the package; values are assigned without null checks.
   */
  @InjectedFieldSignature("com.dorlato.driver.screen.workshiftscreen.WorkShiftActivity.presenter")
  public static void injectPresenter(WorkShiftActivity instance, WorkShiftPresenter presenter) {
    instance.presenter = presenter;
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.workshiftscreen.WorkShiftActivity.mediaPlayer")
  public static void injectMediaPlayer(WorkShiftActivity instance, MediaPlayer mediaPlayer) {
    instance.mediaPlayer = mediaPlayer;
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.workshiftscreen.WorkShiftActivity.textToSpeech")
  public static void injectTextToSpeech(WorkShiftActivity instance, TextToSpeech textToSpeech) {
    instance.textToSpeech = textToSpeech;
  }
}
