/*
 * Dagger module that builds the singleton OkHttpClient and Retrofit used for geo requests.
 * provideRetrofit takes the client from provideOkHttpClient, so every call shares its
 * interceptors, TLS limits, timeouts and disk cache. Responses are read by a Gson that maps only
 * fields marked with @Expose. The base URL can be overridden through the driver.geo.url system
 * property.
 */
package com.dorlato.driver.di

import android.content.Context

import com.google.gson.GsonBuilder
import com.dorlato.driver.data.network.deserializers.OrderStatusDeserializer
import com.dorlato.driver.data.network.interceptor.GootaxInterceptor
import com.dorlato.driver.data.network.response.order.OrderStatusResponse

import dagger.Module
import dagger.Provides

import java.io.File
import java.util.concurrent.TimeUnit

import javax.inject.Singleton

import okhttp3.Cache
import okhttp3.CipherSuite
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.TlsVersion
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@Module
class NetworkGeoModule {
    @Provides
    @Singleton
    fun provideOkHttpClient(context: Context): OkHttpClient {
        // The logging interceptor is added first, so it runs before GootaxInterceptor and logs the
        // request without any changes that interceptor makes; BODY level logs full headers and
        // bodies.
        return OkHttpClient.Builder()
                .addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY })
                .addInterceptor(GootaxInterceptor(context))
                .apply {
                    // Allows only TLS 1.2 with these four cipher suites; because this is the only
                    // spec, plain http URLs are refused and servers offering none of these suites
                    // fail the handshake.
                    val spec = ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                            .tlsVersions(TlsVersion.TLS_1_2)
                            .cipherSuites(
                                    CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
                                    CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
                                    CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256,
                                    CipherSuite.TLS_DHE_RSA_WITH_AES_256_CBC_SHA)
                            .build()

                    // 10 * 1024 * 1024 = 10,485,760 bytes, kept in the geo_http_cache subfolder so
                    // it does not share a directory with the main API client's cache.
                    val cacheSize = (10 * 1024 * 1024).toLong() // 10 MiB
                    // Connect, read and write each wait up to five minutes; the one-second ping
                    // only applies to HTTP/2 and web socket connections.
                    connectTimeout(5, TimeUnit.MINUTES)
                            .connectionSpecs(listOf(spec))
                            .pingInterval(1, TimeUnit.SECONDS)
                            .writeTimeout(5, TimeUnit.MINUTES)
                            .readTimeout(5, TimeUnit.MINUTES)
                            .cache(Cache(File(context.cacheDir, "geo_http_cache"), cacheSize))
                }
                .build()
    }

    @Provides
    @Singleton
    fun provideRetrofit(okHttpClient: OkHttpClient): Retrofit {
        // Retrofit requires the base URL to end with a slash, so an override given through the
        // property must keep one.
        return Retrofit.Builder()
                .baseUrl(System.getProperty("driver.geo.url", "https://geo.taxi-platform.example/v1/autocomplete/"))
                .client(okHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(buildGsonConverterFactory())
                .build()
    }


    private fun buildGsonConverterFactory(): GsonConverterFactory {
        val builder = GsonBuilder()
        // OrderStatusResponse is parsed by its own deserializer instead of by field mapping.
        builder.registerTypeAdapter(OrderStatusResponse::class.java,
                OrderStatusDeserializer())

        // Lenient parsing accepts slightly malformed JSON; fields without @Expose are skipped both
        // when reading and when writing.
        return GsonConverterFactory.create(builder.setLenient().excludeFieldsWithoutExposeAnnotation().create())
    }
}
