/*
 * Wakes the device on each broadcast and hands off to MainService. It first takes its own partial
 * wake lock that also turns the screen on. It then starts the service through startWakefulService,
 * which holds a separate wake lock until the service completes the wakeful intent. Finally it
 * releases its own lock.
 */
package com.dorlato.driver.data.events.broadcast;

import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import androidx.legacy.content.WakefulBroadcastReceiver;

import com.dorlato.driver.data.services.MainService;

public class MyWakefulReceiver extends WakefulBroadcastReceiver {

    private PowerManager.WakeLock screenWakeLock;

    @Override
    public void onReceive(Context context, Intent intent) {


        if (screenWakeLock == null) {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            screenWakeLock = pm.newWakeLock(
                    PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP,
                    context.getPackageName() + ":TrackService"
            );
            screenWakeLock.acquire();
        }


        Intent _intent = new Intent(context, MainService.class);
        startWakefulService(context, _intent);

        if (screenWakeLock != null) screenWakeLock.release();

    }
}
