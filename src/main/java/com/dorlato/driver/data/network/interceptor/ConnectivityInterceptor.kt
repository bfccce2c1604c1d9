/*
 * Makes OkHttp calls fail at once while the latest value from a boolean Observable is false. The
 * subscription made in init writes each emission into a flag, and intercept reads that flag on the
 * call's thread. The flag starts false, so calls fail until true is emitted.
 */
package com.dorlato.driver.data.network.interceptor

import android.annotation.SuppressLint
import io.reactivex.Observable
import okhttp3.Interceptor
import okhttp3.Response
import timber.log.Timber

@SuppressLint("CheckResult")
class ConnectivityInterceptor(
    isNetworkActive: Observable<Boolean>
) : Interceptor {

    /**
     * Marked volatile because the subscriber thread writes it while OkHttp call threads read it.
     */
    @Volatile
    private var isNetworkActive = false

    init {
        isNetworkActive
            .subscribe({ isActive ->
                this.isNetworkActive = isActive
            }, { exception ->
                Timber.e("NetworkActive error ${exception.message}")
            })
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        // NoConnectivityException is an IOException, so OkHttp reports it to the caller as an
        // ordinary call failure and never reaches the server.
        if (!isNetworkActive) {
            val exception = NoConnectivityException()
            Timber.e("${exception.message}. Exception is caught on '${chain.request().url}'")
            throw exception
        }
        return chain.proceed(chain.request())
    }
}
