/*
 * Retrofit service for account endpoints that suspends while fetching the user's basic info and
 * the app page list, so it must be called from a coroutine.
 */
package hik.common.sight.businesscommon.retrofit.api

import hik.common.sight.businesscommon.networkmodule.appeal.data.AppPageBean
import hik.common.sight.businesscommon.retrofit.UserBean
import retrofit2.http.GET
import retrofit2.http.Headers

interface H5Api {

    @Headers(
        value = [
            "Content-Type:application/json",
            "Accept:application/json"
        ]
    )
    @GET("/account/api/v1/users/basic-info")
    suspend fun getUserInfo(): UserBean

    /**
     * Unlike getUserInfo, this call declares no JSON headers of its own.
     */
    @GET("/account/api/v1/info/app-pages")
    suspend fun appPages(): AppPageBean


}
