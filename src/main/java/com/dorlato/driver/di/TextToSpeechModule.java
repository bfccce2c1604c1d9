/*
 * Creates one TextToSpeech engine when the module is built and provides that same instance. Engine
 * startup is asynchronous. The listener applies language, pitch and rate only after a SUCCESS
 * status, so a consumer can receive the engine before it is configured.
 */
package com.dorlato.driver.di;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import com.dorlato.driver.data.AppPreferences;

import dagger.Module;
import dagger.Provides;

import java.util.Locale;

@Module
public class TextToSpeechModule {

    /**
     * Becomes true only inside the init listener, after SUCCESS.
     */
    boolean isInitialized = false;

    private final TextToSpeech textToSpeech;

    public TextToSpeechModule(Context context) {

        textToSpeech = new TextToSpeech(context, status -> {
            if (status == TextToSpeech.SUCCESS) {
                isInitialized = true;
                // Setup runs inside the callback because language settings need an initialized
                // engine.
                setupModule(context);
            } else if (status == TextToSpeech.ERROR) {
                isInitialized = false;
                Log.e("TextToSpeech", "ERROR");
            }
        });
    }


    private void setupModule(Context context) {
        AppPreferences appPreferences = new AppPreferences(context);
        // An empty stored "voice_lang" falls back to the device language. Otherwise the stored
        // value is used as the language code.
        if (appPreferences.getText("voice_lang").isEmpty()) {
            textToSpeech.setLanguage(new Locale(Locale.getDefault().getLanguage()));
        } else {
            textToSpeech.setLanguage(new Locale(appPreferences.getText("voice_lang")));
        }

        // A pitch of 1.0 is normal; a rate of 1.1 speaks about 10% faster than normal.
        textToSpeech.setPitch(1.00f);
        textToSpeech.setSpeechRate(1.1f);
    }

    @Provides
    TextToSpeech provideTextToSpeech() {
        return textToSpeech;
    }


}
