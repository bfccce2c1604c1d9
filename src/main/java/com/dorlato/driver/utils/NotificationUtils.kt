/*
 * Builds a high-importance notification channel named after the Sound. Its sound is a bundled raw
 * resource picked by name and language when the Sound is a default one; otherwise it is the URI in
 * the Sound's path. The channel also bypasses Do Not Disturb, is public on the lock screen and
 * shows a badge.
 */
package com.dorlato.driver.utils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.media.AudioAttributes
import android.net.Uri

import androidx.annotation.RequiresApi

import com.dorlato.driver.data.entity.profile.Sound

import timber.log.Timber

object NotificationUtils {

    @RequiresApi(api = 26)
    fun prepareNotificationChannel(context: Context, id: String?, sound: Sound, lang: String): NotificationChannel {
        val notificationChannel = NotificationChannel(id, sound.name,
                NotificationManager.IMPORTANCE_HIGH)
        val audioAttributes = AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build()

        // The raw-resource branch needs both a non-null resourceName and isDefault. Every other
        // Sound uses its path.
        if (sound.resourceName != null && sound.isDefault) {

            Timber.d("resource name: %1\$s", sound.resourceName)

            notificationChannel.setSound(context.resourceUri(getResourceIdFromStr(context, "raw",
                    Tools.getVoiceResourceName(sound.resourceName, lang))), audioAttributes)
        } else {
            notificationChannel.setSound(Uri.parse(sound.path), audioAttributes)

        }

        notificationChannel.setBypassDnd(true)
        notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        notificationChannel.setShowBadge(true)

        return notificationChannel
    }
}
