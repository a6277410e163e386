/*
 * OkHttp interceptor that replaces any User-Agent header on each request with one built from the
 * Android release, device model and build display string, then forwards the request.
 */
package com.zentanex.android.core.network

import android.os.Build
import okhttp3.Interceptor
import okhttp3.Response

class UserAgentInterceptor : Interceptor {
    public override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()

        val requestWithUserAgent = originalRequest.newBuilder()
            .header("User-Agent", "(Android ${Build.VERSION.RELEASE}; ${Build.MODEL} Build/${Build.DISPLAY})")
            .build()

        return chain.proceed(requestWithUserAgent)
    }
}
