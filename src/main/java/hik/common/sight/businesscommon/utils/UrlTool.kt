/*
 * Chooses service base URLs from the build type reported by GlobalState unless ServerSetting.url
 * is set. Each lookup runs on every call, so a change to either source shows up on the next call.
 */
package hik.common.sight.businesscommon.utils

import app.network.ServerSetting
import hik.common.sight.businesscommon.GlobalState

const val HOST_TYPE_TEST = "test"
const val HOST_TYPE_DEV = "dev"
const val HOST_TYPE_RELEASE = "release"

/**
 * Every base URL goes through the one server setting (ServerSetting.url, the system property
 * "server.url"): unset, the hosts below (chosen by build type) are used; set, every base URL is it.
 */
fun routedBaseUrl(defaultUrl: String): String = ServerSetting.url ?: defaultUrl

val baseUrl: String @JvmName("baseUrlValue") get() = getBaseUrl()
val appPageUrl: String @JvmName("appPageUrlValue") get() = getAppPageUrl()


fun getBaseUrl(): String {
    // An unrecognised build type falls back to the release host, as it does in the two functions
    // below.
    return ServerSetting.url ?: when (GlobalState.getBuildType()) {
        HOST_TYPE_TEST -> "https://test.product.example/"
        HOST_TYPE_DEV -> "http://127.0.0.1:8082/"
        HOST_TYPE_RELEASE -> "https://www.product.example/"
        else -> "https://www.product.example/"
    }
}

fun getAppPageUrl(): String {
    return ServerSetting.url ?: when (GlobalState.getBuildType()) {
        HOST_TYPE_TEST -> "https://taccount.company.example/"
        HOST_TYPE_DEV -> "https://dev-account.company.example/"
        HOST_TYPE_RELEASE -> "https://global-account.company.example/"
        else -> "https://global-account.company.example/"
    }
}

fun getPrivacyUrl(): String {
    return ServerSetting.url ?: when (GlobalState.getBuildType()) {
        HOST_TYPE_TEST -> "https://tdatacenter.company.example/"
        HOST_TYPE_DEV -> "https://dev-datacenter.company.example/"
        HOST_TYPE_RELEASE -> "https://global-datacenter.company.example/"
        else -> "https://global-datacenter.company.example/"
    }
}

/**
 * 是否设备升级检查测试服
 */
fun isDeviceUpdateTestServer(): Boolean {
    // Unlike the URL functions, this ignores ServerSetting.url and depends only on the build type.
    return when (GlobalState.getBuildType()) {
        HOST_TYPE_TEST, HOST_TYPE_DEV -> true
        else -> false
    }
}
