/*
 * Builds Retrofit service implementations over an OkHttp client with fixed timeouts, full-body
 * logging, a shared interceptor and a custom TLS trust manager. createService calls
 * createRetrofit, which calls createHttpClient, so each service instance gets its own Retrofit and
 * OkHttpClient.
 */
package com.hikvision.payment.api

import hik.common.sight.businesscommon.retrofit.OKHttpInterceptor
import hik.common.sight.businesscommon.utils.baseUrl
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext

object RetrofitClient {

    private fun createHttpClient(): OkHttpClient {
        val trustManager = CertTrustManager()
        val sslContext = SSLContext.getInstance("TLS")
        // Null key managers mean no client certificate is offered, and the same trust manager is
        // passed to sslSocketFactory below.
        sslContext.init(null, arrayOf(trustManager), SecureRandom())
        return OkHttpClient.Builder()
            .readTimeout(30 * 1000, TimeUnit.MILLISECONDS)         // 读取超时：30s
            .writeTimeout(60 * 1000, TimeUnit.MILLISECONDS)        // 写入超时：60s
            .connectTimeout(10 * 1000, TimeUnit.MILLISECONDS)      // 链接超时：10s
            .addInterceptor(HttpLoggingInterceptor().apply { this.level = HttpLoggingInterceptor.Level.BODY })
            .addInterceptor(OKHttpInterceptor())
            .sslSocketFactory(sslContext.socketFactory, trustManager)
            .hostnameVerifier { hostname, session ->
                val hostnameInfo = "hostname: $hostname"
                val sessionInfo = "session: $session"
                // Hostname matching is left to the platform's default verifier.
                HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
            }
            .build()
    }

    private fun createRetrofit(): Retrofit {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(createHttpClient())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    fun <T> createService(clazz: Class<T>): T = createRetrofit().create(clazz)
}
