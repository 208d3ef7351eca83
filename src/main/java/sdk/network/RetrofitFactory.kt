/*
 * Builds a Retrofit client on an OkHttp client wrapped by RetrofitUrlManager. The client has
 * 20-second timeouts, the AuthHeaderInterceptor and ServerSetting.redirect interceptors, and TLS
 * checked against the platform's default trust store. The caller's block then receives the builder
 * to add or override settings before the client is built. The base URL comes from
 * ServerSetting.url when it is set, else from a comma-separated list chosen by SfSdk.isTestMode.
 */
package sdk.network

import android.content.Context
import app.api.SfSdk
import app.crypto.RsaCipher
import app.network.ServerSetting
import app.network.interceptor.AuthHeaderInterceptor
import me.jessyan.retrofiturlmanager.RetrofitUrlManager
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.X509Certificate
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

object RetrofitFactory {

    /**
     * Builds a TLS context whose only trust manager is a SystemTrustManager, seeded by a new
     * SecureRandom; create calls this once per client.
     */
    private fun createSslSocketFactory(): SSLSocketFactory {
        lateinit var ssfFactory: SSLSocketFactory
        try {
            val sc = SSLContext.getInstance("TLS")
            sc.init(null, arrayOf<TrustManager>(SystemTrustManager()), SecureRandom())
            ssfFactory = sc.socketFactory
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return ssfFactory
    }

    fun create(
        context: Context,
        block: (OkHttpClient.Builder) -> Unit,
    ): Retrofit {

        // OkHttp runs application interceptors in the order they are added, so
        // AuthHeaderInterceptor sees each request before ServerSetting.redirect.
        val okHttpClientBuilder = RetrofitUrlManager.getInstance().with(OkHttpClient.Builder())
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .addInterceptor(AuthHeaderInterceptor())
            // After the url manager has chosen a host: the server setting, when set, overrides it.
            .addInterceptor(ServerSetting.redirect)

        // The builder needs the trust manager that matches the socket factory; the second
        // SystemTrustManager made here wraps the same platform default store.
        okHttpClientBuilder.sslSocketFactory(createSslSocketFactory(), SystemTrustManager())

        // Runs after every default is set and before build, so the block can replace timeouts or
        // the socket factory, and any interceptors it adds run after the two above.
        block(okHttpClientBuilder)
        val okHttpClient = okHttpClientBuilder.build()

        val gsonConverterFactory = GsonConverterFactory.create()
        // Test mode picks encodedSecondary, else encodedPrimary. Index 1 is read only when
        // ServerSetting.url is null, and then a list with fewer than two entries throws
        // IndexOutOfBoundsException.
        val base64Urls = if (SfSdk.isTestMode) {SfSdk.encodedSecondary.split(",")} else SfSdk.encodedPrimary.split(",")
        // The base URL is the server setting, else the second entry of the comma-separated list
        return Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(ServerSetting.url ?: RsaCipher.decodeBase64Text(base64Urls[1]))
            .addConverterFactory(gsonConverterFactory)
            .build()
    }


    // Delegates certificate checks to the platform's default trust store
    private class SystemTrustManager : X509TrustManager {
        /**
         * Initialising with a null KeyStore loads the platform's default CA certificates; first()
         * throws NoSuchElementException if the factory offers no X509TrustManager.
         */
        private val delegate: X509TrustManager =
            TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                .apply { init(null as KeyStore?) }
                .trustManagers.filterIsInstance<X509TrustManager>().first()

        override fun checkClientTrusted(
            chain: Array<out X509Certificate>?,
            authType: String?,
        ) {
            delegate.checkClientTrusted(chain, authType)
        }

        override fun checkServerTrusted(
            chain: Array<out X509Certificate>?,
            authType: String?,
        ) {
            // The delegate throws CertificateException for an untrusted chain, which fails the TLS
            // handshake.
            delegate.checkServerTrusted(chain, authType)
        }

        override fun getAcceptedIssuers(): Array<X509Certificate> {
            return delegate.acceptedIssuers
        }
    }

}
