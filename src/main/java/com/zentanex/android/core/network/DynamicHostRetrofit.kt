/*
 * Creates Retrofit instances for one of several backend hosts, defaulting to the node URL. setUrl
 * changes shared state and returns this for chaining, so it must run before provideRetrofit.
 * Retrofits already built keep the URL they were built with, and every client shares one disk
 * cache.
 */
package com.zentanex.android.core.network

import android.content.Context
import java.io.IOException
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Converter
import retrofit2.Retrofit

class DynamicHostRetrofit(
    private val converterFactory: Converter.Factory,
    private val context: Context
) {

    /**
     * 5 * 1024 * 1024 = 5,242,880 bytes, the cap for the cache kept in the app cache directory.
     */
    private val cacheSize = (5 * 1024 * 1024).toLong()
    private val cache = Cache(context.cacheDir, cacheSize)

    private var baseUrl = NODE_URL

    private fun buildClient(): OkHttpClient {
        return OkHttpClient.Builder()
            .cache(cache)
            .addInterceptor(object : Interceptor {
                @Throws(IOException::class)
                override fun intercept(chain: Interceptor.Chain): Response {
                    var request = chain.request()
                    // Online, cached responses up to 5 seconds old are accepted. Offline, only the
                    // cache is used, with staleness allowed up to 60*60*24*7 = 604,800 seconds (7
                    // days).
                    request = if (NetworkUtils.hasNetwork(context))
                        request.newBuilder().header("Cache-Control", "public, max-age=5").build()
                    else
                        request.newBuilder().header(
                            "Cache-Control",
                            "public, only-if-cached, max-stale=" + 60 * 60 * 24 * 7
                        ).build()
                    return chain.proceed(request)
                }
            })
            .build()
    }

    /**
     * The URL passes through backendUrl, so the weather.backend system property overrides every
     * host. UserAgentInterceptor runs after the Cache-Control interceptor.
     */
    fun provideRetrofit(): Retrofit =
        Retrofit.Builder()
            .baseUrl(backendUrl(baseUrl))
            .addConverterFactory(converterFactory)
            .client(
                buildClient().newBuilder()
                    .addInterceptor(UserAgentInterceptor())
                    .build()
            )
            .build()

    fun setUrl(windyHost: WindyHost): DynamicHostRetrofit {
        baseUrl = when (windyHost) {
            WindyHost.WINDY_NODE -> NODE_URL
            WindyHost.WINDY_BASIC -> BASE_URL
            WindyHost.WINDY_RADAR -> RADAR_URL
            WindyHost.WINDY_ACCOUNT -> ACCOUNT_URL
        }
        return this
    }
}
