/*
 * IOException with a fixed message, thrown by ConnectivityInterceptor when offline.
 */
package com.dorlato.driver.data.network.interceptor

import java.io.IOException

class NoConnectivityException : IOException() {
    override val message: String
        get() = "No network available, please check your WiFi or Data connection"
}
