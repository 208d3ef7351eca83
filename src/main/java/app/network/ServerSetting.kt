/*
 * Reads the two server overrides from system properties on every access. It also offers an OkHttp
 * interceptor that rewrites request targets while the url is set.
 */
package app.network

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor

/**
 * Where the app's servers are. The start and the tests set the system property "server.url" (e.g.
 * http://127.0.0.1:18080/) to the replacement server, and "server.publicKey" to the RSA public key
 * (Base64 X.509) that server decrypts passwords with. While they are unset, the code's own hosts
 * and keys stand.
 */
object ServerSetting {
    /**
     * A getter, not a stored value, so setting the property later still takes effect.
     */
    @JvmStatic
    val url: String? get() = System.getProperty("server.url")

    @JvmStatic
    val publicKey: String? get() = System.getProperty("server.publicKey")

    /**
     * Sends each request to the scheme, host and port the setting names, whatever host the code
     * or the url manager chose; passes requests through unchanged while the setting is unset.
     */
    @JvmField
    val redirect = Interceptor { chain ->
        val server = url?.toHttpUrl() ?: return@Interceptor chain.proceed(chain.request())
        val request = chain.request()
        // Path, query and fragment stay as they were. Only scheme, host and port come from the
        // setting, so any path in the setting is ignored.
        val target = request.url.newBuilder().scheme(server.scheme).host(server.host).port(server.port).build()
        chain.proceed(request.newBuilder().url(target).build())
    }
}
