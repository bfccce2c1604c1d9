/*
 * Adds the same three headers to every outgoing request before passing it on. The user agent
 * string is rebuilt on each call from the OS release, manufacturer and model. addHeader appends,
 * so any header of the same name that is already set stays alongside the new one.
 */
package com.dorlato.driver.data.network.interceptor

import android.content.Context
import android.os.Build
import okhttp3.Interceptor
import okhttp3.Response

class GootaxInterceptor(
    private val context: Context
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val userAgent = "new_driver/3.10.30 (android ${Build.VERSION.RELEASE}; ${Build.MANUFACTURER} ${Build.MODEL})"

        val request = chain
            .request()

            val response = request
                .newBuilder()
                .addHeader("User-Agent", userAgent)
                .addHeader("Connection", "Keep-Alive")
                .addHeader("worker-device", "android")
                .build()
            return chain.proceed(response)
    }
}
