/*
 * Declares Retrofit suspend GET calls with bizCode=sight fixed in each URL. The current version is
 * parsed into Privacy for a given policyType, while the Privacy history comes back as a raw String
 * for the caller to parse.
 */
package hik.common.sight.businesscommon.networkmodule.privacy.repository

import retrofit2.http.GET
import retrofit2.http.Query

interface PrivacyApi {

    /**
     * 获取当前版本
     *
     * @param policyType 政策类型
     * @return [Privacy]
     */
    @GET("/datacenter/api/v1/policies/current-version?bizCode=sight")
    suspend fun getCurrentVersion(
        @Query("policyType") policyType: String,
    ): Privacy

    /**
     * 获取历史版本信息
     *
     * @param currentVersion 当前版本号
     * @return 历史版本的原始JSON
     */
    @GET("/datacenter/api/v1/policies/historical-versions?bizCode=sight&policyType=Privacy")
    suspend fun getHistories(
        @Query("currentVersion") currentVersion: Long,
    ): String
}
