/*
 * Hands out Retrofit API instances, cached per interface class. By default they are built from a
 * Retrofit that the setFactory function creates once, on first use, so setFactory must run before
 * that.
 */
package sdk.network

import retrofit2.Retrofit

object RetrofitProvider {

    private lateinit var retrofitFactory: () -> Retrofit

    private val retrofit: Retrofit
        get() = lazyRetrofit
    private val lazyRetrofit by lazy {
        retrofitFactory()
    }

    private val apiCache: MutableMap<Class<*>, Any> = HashMap()

    /**
     * The first call for a class decides which Retrofit builds it; later customRetrofit arguments
     * are ignored for that class.
     */
    fun <T> getApi(customRetrofit: Retrofit?, apiClass: Class<T>): T {
        if (apiCache.containsKey(apiClass)) {
            return apiCache[apiClass] as T
        }
        val api = (customRetrofit ?: retrofit).create(apiClass)
        apiCache[apiClass] = api as Any
        return api
    }

    fun setFactory(factory: () -> Retrofit) {
        retrofitFactory = factory
    }
}
