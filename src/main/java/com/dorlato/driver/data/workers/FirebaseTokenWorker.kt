/*
 * Background job that fetches the Firebase instance token, marks it as sent in the default shared
 * preferences and announces it with a local broadcast. doWork only registers a completion
 * listener; that listener runs later, after doWork has already reported success. Receivers must
 * listen for the package name plus ".registrationComplete" and read the "device_token" extra.
 */
package com.dorlato.driver.data.workers

import android.content.Context
import android.content.Intent
import android.preference.PreferenceManager

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.Worker
import androidx.work.WorkerParameters

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult

import timber.log.Timber

class FirebaseTokenWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {
    override fun doWork(): Result {

        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(applicationContext)

        try {
            val instance = FirebaseInstanceId.getInstance()
            instance.instanceId
                    .addOnCompleteListener(object : OnCompleteListener<InstanceIdResult> {
                        override fun onComplete(task: Task<InstanceIdResult>) {

                            // A failed lookup only logs a warning; no broadcast is sent and the
                            // sentTokenToServer flag keeps its previous value.
                            if (!task.isSuccessful) {
                                Timber.w(task.exception, "getInstanceId failed")
                                return
                            }

                            val intent = Intent(applicationContext.packageName + ".registrationComplete")
                            intent.putExtra("device_token", task.result!!.token)

                            // The flag is written before the broadcast is sent.
                            sharedPreferences.edit().putBoolean("sentTokenToServer", true).apply()

                            LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
                        }
                    })
        } catch (e: Exception) {
            // Only exceptions thrown while getting the instance or registering the listener reach
            // here; they clear the flag, yet the job still reports success.
            e.printStackTrace()
            sharedPreferences.edit().putBoolean("sentTokenToServer", false).apply()
        }
        return Result.success()
    }
}
