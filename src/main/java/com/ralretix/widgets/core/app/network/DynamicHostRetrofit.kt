/*
 * Keeps a switchable base URL and turns it into a Retrofit with the injected converter factory and
 * a client that adds a user-agent interceptor. Callers choose a host with setUrl, which returns
 * this object so that provideRetrofit can be chained after it.
 */
package com.ralretix.widgets.core.app.network

import com.zentanex.android.core.network.UserAgentInterceptor
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit

class DynamicHostRetrofit(
    private val converterFactory: Converter.Factory
) {
    /**
     * Read once at construction, so the weather.backend property in force then applies until
     * setUrl runs.
     */
    private var baseUrl: String = NODE_URL

    private fun buildClient(): OkHttpClient {
        return OkHttpClient.Builder()
            .addInterceptor(UserAgentInterceptor())
            .build()
    }

    /**
     * Each call builds a fresh client and Retrofit, so later setUrl calls leave earlier Retrofits
     * unchanged.
     */
    fun provideRetrofit(): Retrofit {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(converterFactory)
            .client(buildClient())
            .build()
    }

    // Switches the host used by the next provideRetrofit() call
    fun setUrl(windyHost: WindyHost): DynamicHostRetrofit {
        baseUrl = when (windyHost) {
            WindyHost.WINDY_NODE -> NODE_URL
            WindyHost.WINDY_BASIC -> BASE_URL
            WindyHost.WINDY_RADAR -> RADAR_URL
            WindyHost.WINDY_ACCOUNT -> ACCOUNT_URL
            WindyHost.WINDY_CLI -> CLI_URL
        }
        return this
    }

}
