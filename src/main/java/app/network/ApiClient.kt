/*
 * Builds Retrofit service interfaces over OkHttp clients, using one of three base URLs from
 * getBaseUrl, getAppPageUrl or getPrivacyUrl. Each get method or property makes a new Retrofit and
 * a new OkHttpClient on every call, so a caller that needs one instance must keep the result.
 * Cookies outlive those clients in the shared cookieStore, which CookieJarImpl fills from
 * responses and reads for requests.
 */
package app.network

import hik.common.sight.businesscommon.appeal.api.AppealApi
import hik.common.sight.businesscommon.device.api.DeviceApi
import hik.common.sight.businesscommon.device.api.DeviceService
import hik.common.sight.businesscommon.networkmodule.appupdate.AppUpdateApi
import hik.common.sight.businesscommon.networkmodule.banner.repository.BannerApi
import hik.common.sight.businesscommon.networkmodule.privacy.repository.PrivacyApi
import hik.common.sight.businesscommon.retrofit.OKHttpInterceptor
import hik.common.sight.businesscommon.retrofit.api.H5Api
import hik.common.sight.businesscommon.retrofit.api.LoginApi
import hik.common.sight.businesscommon.utils.getAppPageUrl
import hik.common.sight.businesscommon.utils.getBaseUrl
import hik.common.sight.businesscommon.utils.getPrivacyUrl
import java.util.concurrent.TimeUnit
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

object ApiClient {

    /**
     * Shared by every client built here. A save under the same url.host key merges with the
     * stored list, replacing cookies of the same name, domain and path.
     */
    val cookieStore = HashMap<String, List<Cookie>>()

    /** 最近一次保存的 Cookie 列表的文本 */
    var cookieHeader: String = ""

    var lastUrl: String = ""

    fun createOkHttpClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        // The connect, read and write timeouts are each 30000 ms, that is 30 seconds.
        return builder
            .connectTimeout(30000L,
                TimeUnit.MILLISECONDS
            )
            .readTimeout(30000L,
                TimeUnit.MILLISECONDS
            )
            .writeTimeout(30000L,
                TimeUnit.MILLISECONDS
            )
            .addInterceptor(
                HttpLoggingInterceptor().apply {
                    // BASIC logs only the request and response lines, with no headers or bodies.
                    setLevel(HttpLoggingInterceptor.Level.BASIC)
                }
            )
            .addInterceptor(OKHttpInterceptor())
            .cookieJar(CookieJarImpl())
            .build()

    }

    class CookieJarImpl : CookieJar {
        override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
            // Example: with [a=1, b=2] stored for a host and a response setting a=3, kept is [b=2]
            // and the store becomes [b=2, a=3], while cookieHeader holds only [a=3].
            val kept = cookieStore[url.host].orEmpty().filter { old ->
                cookies.none { it.name == old.name && it.domain == old.domain && it.path == old.path }
            }
            cookieStore[url.host] = kept + cookies
            cookieHeader = cookies.toString()
        }

        override fun loadForRequest(url: HttpUrl): List<Cookie> {
            // Returns the whole list saved for the host, with no filtering by path or expiry. A
            // host with nothing saved gets an empty list.
            return cookieStore[url.host] ?: mutableListOf()
        }
    }

    fun createRetrofit(): Retrofit {
        val url : String = getBaseUrl()
        val retrofit = Retrofit.Builder()

        return retrofit.baseUrl(url)
            .client(createOkHttpClient())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    fun createPageRetrofit(): Retrofit {
        val url : String = getAppPageUrl()
        val retrofit = Retrofit.Builder()

        return retrofit.baseUrl(url)
            .client(createOkHttpClient())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    fun createPrivacyRetrofit(): Retrofit {
        val url : String = getPrivacyUrl()
        val retrofit = Retrofit.Builder()

        return retrofit.baseUrl(url)
            .client(createOkHttpClient())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    /**
     * H5Api uses the page base URL, not the one from getBaseUrl.
     */
    fun getH5Api(): H5Api = createPageRetrofit().create(H5Api::class.java)

    fun apiService(): H5Api = getH5Api()

    fun getDeviceApi(): DeviceApi =
        createRetrofit().create(DeviceApi::class.java)

    fun getCampusDeviceApi(): DeviceService =
        createRetrofit().create(DeviceService::class.java)

    fun getBannerApi(): BannerApi =
        createRetrofit().create(BannerApi::class.java)

    fun getLoginApi(): LoginApi =
        createRetrofit().create(LoginApi::class.java)

    /** The same new LoginApi as getLoginApi(), for callers that read it as a property. */
    val loginApi: LoginApi
        /**
         * Without this name, the getter would compile to getLoginApi() and clash on the JVM with
         * the function of the same name.
         */
        @JvmName("loginApi") get() = getLoginApi()

    /** The payment screens reach the account service through this name. */
    fun getService(): LoginApi = getLoginApi()

    /**
     * Builds a new Retrofit and AppealApi on every read.
     */
    val appealApi: AppealApi
        get() = createRetrofit().create(AppealApi::class.java)

    fun getPrivacyApi(): PrivacyApi =
        createPrivacyRetrofit().create(PrivacyApi::class.java)

    fun getAppUpdateApi(): AppUpdateApi =
        createRetrofit().create(AppUpdateApi::class.java)
}
