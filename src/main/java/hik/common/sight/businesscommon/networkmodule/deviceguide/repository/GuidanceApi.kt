/*
 * Retrofit suspend endpoints that fetch the device guidance list, or one guidance by path id with
 * a language query parameter.
 */
package hik.common.sight.businesscommon.networkmodule.deviceguide.repository

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface GuidanceApi {
    @GET("/sight/api/v1/device-guidances")
    suspend fun fetchGuidances(): List<Guidance>

    @GET("/sight/api/v1/device-guidances/{id}")
    suspend fun fetchDetailGuidance(@Path("id") id :Long,@Query("language") language:String): DetailGuidance
}
