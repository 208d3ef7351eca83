/*
 * Declares the Retrofit endpoints for device stages and types, paged video and document lists, one
 * video's detail and a document view increase. Each is a suspend function, so callers run it in a
 * coroutine. Those returning Response leave the status check to the caller. List calls fix
 * pageSize at 50 in the URL and take the page number and filter ids as queries.
 */
package com.hikvision.microstudy.api

import com.hikvision.microstudy.bean.DeviceTypeBean
import com.hikvision.microstudy.bean.DocumentBean
import com.hikvision.microstudy.bean.IntroductionBean
import com.hikvision.microstudy.bean.ListBean
import com.hikvision.microstudy.bean.product.DeviceProductsBean
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface StudyApi {

    @GET("sight/api/v1/device/stages")
    suspend fun getDeviceStages(): Response<List<DeviceTypeBean>>

    @GET("sight/api/v1/device/types")
    suspend fun getDeviceTypes(): Response<List<DeviceProductsBean>>

    @GET("sight/api/v1/media/documents?&pageSize=50")
    suspend fun getDocuments(@Query("pageNum") pageNum: Int): Response<DocumentBean>

    @GET("sight/api/v1/media/videos?pageSize=50")
    suspend fun getVideos(
        @Query("pageNum") pageNum: Int,
        @Query("stageId") stageId: Long,
        @Query("deviceTypeId") deviceTypeId: Long
    ): Response<IntroductionBean>

    @GET("sight/api/v1/media/videos?pageSize=50")
    suspend fun getVideosByStage(
        @Query("pageNum") pageNum: Int,
        @Query("stageId") stageId: Long
    ): Response<IntroductionBean>

    @GET("sight/api/v1/media/documents?pageSize=50")
    suspend fun getDocumentsByDevice(
        @Query("pageNum") pageNum: Int,
        @Query("deviceTypeId") id: Long
    ): Response<DocumentBean>



    /**
     * The leading slash resolves this path against the host root, dropping any path in the base
     * URL.
     */
    @GET("/sight/api/v1/media/videos/{id}")
    suspend fun getVideoDetail(@Path("id") id: Long): Response<ListBean>


    @POST(value = "/sight/api/v1/media/documents/{videoId}/increase-views")
    suspend fun increaseViews( @Path("videoId") videoId: Long)


}
