/*
 * Declares the paged banner list request, returning the body as a String that BannerRepository
 * parses itself.
 */
package hik.common.sight.businesscommon.networkmodule.banner.repository

import retrofit2.http.GET
import retrofit2.http.Query

interface BannerApi {
    /**
     * 获取banner列表
     */
    @GET("/sight/api/v1/banners")
    suspend fun fetchBanners(@Query("pageNum") pageNum: Int, @Query("pageSize") pageSize: Int): String
}
