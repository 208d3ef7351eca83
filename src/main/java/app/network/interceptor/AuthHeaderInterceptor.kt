/*
 * Implements an OkHttp interceptor that copies each request, sets a fixed Authorization header on
 * the copy and passes it down the chain.
 */
package app.network.interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * @Description: 添加Authorization
 */
class AuthHeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // header() replaces any existing Authorization value instead of adding a second header
        // line.
        return chain.proceed(
            chain.request()
                .newBuilder()
                .header("Authorization", "YOUR_AUTHORIZATION_TOKEN")
                .build()
        )
    }
}
