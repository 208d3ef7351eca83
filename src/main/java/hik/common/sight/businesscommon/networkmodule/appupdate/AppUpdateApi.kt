/*
 * Declares the Retrofit compatibility check: a suspend GET that sends the app version and platform
 * as query parameters.
 */
package hik.common.sight.businesscommon.networkmodule.appupdate

import retrofit2.http.GET
import retrofit2.http.Query

interface AppUpdateApi {
    @GET("/sight/api/v1/versions/compatibility")
    suspend fun isCompatible(
            @Query("appVersion") appVersion: String,
            @Query("platform") platform: String): AppUpdate
}
