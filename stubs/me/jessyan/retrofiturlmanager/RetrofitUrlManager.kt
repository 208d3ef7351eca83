// Stand-in for RetrofitUrlManager (me.jessyan:retrofit-url-manager, not served by Maven Central): rewrites each request's host at run time.
package me.jessyan.retrofiturlmanager

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import java.util.concurrent.ConcurrentHashMap

/**
 * A request with a "Domain-Name: x" header goes to the URL put under x; any other request goes to
 * the global domain once one is set. Scheme, host and port come from that URL, its path is put in
 * front of the request's path, and the header itself is not sent.
 */
class RetrofitUrlManager private constructor() {
    private val domains = ConcurrentHashMap<String, HttpUrl>()
    @Volatile private var globalDomain: HttpUrl? = null

    private val interceptor = Interceptor { chain ->
        val request = chain.request()
        val name = request.header(DOMAIN_NAME)
        val base = if (name != null) domains[name] else globalDomain
        if (base == null) return@Interceptor chain.proceed(request)
        val url = request.url.newBuilder().scheme(base.scheme).host(base.host).port(base.port)
            .encodedPath(base.encodedPath.trimEnd('/') + request.url.encodedPath).build()
        chain.proceed(request.newBuilder().removeHeader(DOMAIN_NAME).url(url).build())
    }

    fun with(builder: OkHttpClient.Builder): OkHttpClient.Builder = builder.addInterceptor(interceptor)

    fun putDomain(domainName: String, domainUrl: String) {
        domains[domainName] = domainUrl.toHttpUrl()
    }

    fun setGlobalDomain(globalDomain: String) {
        this.globalDomain = globalDomain.toHttpUrl()
    }

    companion object {
        const val DOMAIN_NAME = "Domain-Name"
        private val INSTANCE = RetrofitUrlManager()

        @JvmStatic
        fun getInstance(): RetrofitUrlManager = INSTANCE
    }
}
