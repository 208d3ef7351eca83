package hik.common.sight.businesscommon.appeal.api

import hik.common.sight.businesscommon.networkmodule.appeal.data.Appeal
import hik.common.sight.businesscommon.networkmodule.appeal.data.AppealDetail
import hik.common.sight.businesscommon.retrofit.ApiList
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * 描述 : 申诉相关的Api
 */
interface AppealApi {

    /**
     * 获取申诉列表
     * [pageNum] 第几页
     * [pageSize] 远程请求每页条数
     */
    @Headers("Content-Type:application/json")
    @GET("/sight/api/v1/appeals")
    suspend fun getAppeals(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int
    ):
            ApiList<Appeal>

    /*获取申诉详情*/
    @GET("/sight/api/v1/appeals/{id}")
    suspend fun getAppealDetail(@Path("id") id: Long): AppealDetail

    /**
     * 根据序列号查申诉信息
     * [sn] 设备序列号
     */
    @GET("/sight/api/v1/appeals/find-by-sn")
    suspend fun findAppealBySn(@Query("sn") sn: String): AppealDetail

    /*撤销申请*/
    @POST("/sight/api/v1/appeals/revoke-appeal/{id}")
    suspend fun revokeAppeal(@Path("id") id: Long): String

    /*提交延保申请*/
    @POST("/sight/api/v1/appeals/warranty-appeal")
    suspend fun submitWarranty(@Body body: RequestBody): String
}
