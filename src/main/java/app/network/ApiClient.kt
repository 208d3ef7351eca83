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
import v.m_2
import v.n_2
import v.v_2
import v.z
import y.u_2
import y.z.b.k_2

object ApiClient {

    /**
     * Shared by every client built here. A save under the same url.j() key replaces the whole
     * stored list instead of merging with it.
     */
    val cookieStore = HashMap<String, List<m_2>>()

    /** 最近一次保存的 Cookie 列表的文本 */
    var cookieHeader: String = ""

    var lastUrl: String = ""

    /**
     * Each call returns a new client with its own CookieJarImpl, but all of them share
     * cookieStore. The three settings are each 30000 ms, that is 30 s.
     */
    fun createOkHttpClient(): z {
        val builder = z.a()
        return builder
            .d(30000L,
                TimeUnit.MILLISECONDS
            )
            .M(30000L,
                TimeUnit.MILLISECONDS
            )
            .O(30000L,
                TimeUnit.MILLISECONDS
            )
            .a(
                v.i0.a().apply {
                    b(v.i0.a.a_2.BASIC)
                }
            )
            .a(OKHttpInterceptor())
            .e(CookieJarImpl())
            .c()

    }

    class CookieJarImpl : n_2 {
        override fun a(url: v_2, cookies: List<m_2>) {
            cookieStore[url.j()] = cookies
            // This is overwritten on every save, whatever the key, so it shows only the latest
            // list.
            cookieHeader = cookies.toString()
        }

        override fun b(url: v_2): List<m_2> {
            // Returns a fresh empty list when nothing is stored under the key.
            return cookieStore[url.j()] ?: mutableListOf()
        }
    }

    /**
     * The base URL is read on each call, and every getter below builds a new client and instance
     * each time.
     */
    fun createRetrofit(): u_2 {
        val url : String = getBaseUrl()
        val retrofit = u_2.b()

        return retrofit.b(url)
            .f(createOkHttpClient())
            .a(k_2.a())
            .a(y.z.a.a.a())
            .d()
    }

    fun createPageRetrofit(): u_2 {
        val url : String = getAppPageUrl()
        val retrofit = u_2.b()

        return retrofit.b(url)
            .f(createOkHttpClient())
            .a(k_2.a())
            .a(y.z.a.a.a())
            .d()
    }

    fun createPrivacyRetrofit(): u_2 {
        val url : String = getPrivacyUrl()
        val retrofit = u_2.b()

        return retrofit.b(url)
            .f(createOkHttpClient())
            .a(k_2.a())
            .a(y.z.a.a.a())
            .d()
    }

    /**
     * Uses the page base URL rather than getBaseUrl().
     */
    fun getH5Api(): H5Api = createPageRetrofit().b(H5Api::class.java)

    fun getDeviceApi(): DeviceApi =
        createRetrofit().b(DeviceApi::class.java)

    fun getCampusDeviceApi(): DeviceService =
        createRetrofit().b(DeviceService::class.java)

    fun getBannerApi(): BannerApi =
        createRetrofit().b(BannerApi::class.java)

    fun getLoginApi(): LoginApi =
        createRetrofit().b(LoginApi::class.java)

    fun getAppealApi(): AppealApi =
        createRetrofit().b(AppealApi::class.java)

    /**
     * Uses the privacy base URL rather than getBaseUrl().
     */
    fun getPrivacyApi(): PrivacyApi =
        createPrivacyRetrofit().b(PrivacyApi::class.java)

    fun getAppUpdateApi(): AppUpdateApi =
        createRetrofit().b(AppUpdateApi::class.java)
}
