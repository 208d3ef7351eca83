/*
 * Builds the Retrofit instance for network calls and holds a fixed website address. Each
 * createRetrofit call takes its base URL from getBaseUrl at that moment and attaches a Gson
 * converter, so each call returns a new Retrofit.
 */
package com.hikvision.microstudy

import hik.common.sight.businesscommon.utils.getBaseUrl
import retrofit2.Retrofit
import okhttp3.OkHttpClient
import retrofit2.converter.gson.GsonConverterFactory

object ApiConfig {
    private val quotableUrl = "https://quotable.io/"

    private val internalServerUrl = "https://203.0.113.10/"

    private val localServerUrl = "http://203.0.113.11:8080/"

    private val secureServerUrl = "https://203.0.113.12:8080/"

    private val websiteUrl = "https://www.study-portal.example/"

    private var httpClient: OkHttpClient = TrustAllClientFactory.createTrustAllClient()


    fun createRetrofit(): Retrofit {
        return Retrofit.Builder().baseUrl(getBaseUrl())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    /**
     * Returns the value held in websiteUrl.
     */
    fun getWebsiteUrl(): String
    {
        return websiteUrl
    }
}
