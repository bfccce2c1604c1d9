/*
 * Builds one MediaPlayer when the module is constructed and returns that same player for every
 * injection.
 */
package com.dorlato.driver.di;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import com.dorlato.driver.utils.Tools;

import dagger.Module;
import dagger.Provides;

import java.util.Locale;

@Module
public class MediaPlayerModule {

    private final MediaPlayer mediaPlayer;

    public MediaPlayerModule(Context context) {

        // The path comes from Tools, using the name "rejected" and the device language.
        // MediaPlayer.create returns null if the media cannot be prepared.
        mediaPlayer = MediaPlayer.create(context, Uri.parse(Tools.getResourcePath(context,
                "rejected", Locale.getDefault().getLanguage())));
    }

    @Provides
    MediaPlayer provideMediaPlayer() {
        return mediaPlayer;
    }


}
