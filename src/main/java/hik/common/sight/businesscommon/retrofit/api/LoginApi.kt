/*
 * Retrofit service for the sight user endpoints: login, session and token handling, verification
 * codes, profile changes, registration, password reset and account deletion. Every call is a
 * suspend function that declares JSON content and accept headers and decodes the reply into
 * LoginBean, so callers read every outcome from that one type. Request bodies are plain string
 * maps that the Retrofit converter serializes.
 */
package hik.common.sight.businesscommon.retrofit.api

import hik.common.sight.businesscommon.retrofit.LoginBean
import java.util.HashMap
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.POST

interface LoginApi {

    /**
     * The map becomes the JSON request body, with each entry sent as one string field.
     */
    @Headers(value = ["Content-Type:application/json", "Accept:application/json"])
    @POST("/sight/api/v1/users/log-in")
    suspend fun login(@Body body: HashMap<String, String>): LoginBean

    /**
     * Takes no parameters, so the request carries only the path and the headers.
     */
    @GET("/sight/api/v1/users/obtain-session")
    @Headers(value = ["Content-Type:application/json", "Accept:application/json"])
    suspend fun jwtSession(): LoginBean

    /**
     * Like login, it posts a string map and yields a fresh LoginBean.
     */
    @Headers(value = ["Content-Type:application/json", "Accept:application/json"])
    @POST("/sight/api/v1/users/refresh-token")
    suspend fun refreshToken(@Body body: HashMap<String, String>): LoginBean

    /**
     * POST with no body; only the path and the headers are sent.
     */
    @Headers(value = ["Content-Type:application/json", "Accept:application/json"])
    @POST("/sight/api/v1/users/generate-sy-code")
    suspend fun generateSyCode(): LoginBean

    /**
     * GET with no arguments that reports the token's expiry state inside a LoginBean.
     */
    @GET("/sight/api/v1/users/token-expire-status")
    @Headers(value = ["Content-Type:application/json", "Accept:application/json"])
    suspend fun tokenStatus(): LoginBean

    /**
     * POST without a body, like generateSyCode.
     */
    @Headers(value = ["Content-Type:application/json", "Accept:application/json"])
    @POST("/sight/api/v1/users/log-out")
    suspend fun loginOut(): LoginBean

    /**
     * 获取邮箱/手机验证码
     */
    @Headers(value = ["Content-Type:application/json", "Accept:application/json"])
    @POST("/sight/api/v1/user/{target}/request-verification")
    suspend fun getCheck(
        @Path("target") target: String,
        @Body body: HashMap<String, String>
    ): LoginBean

    /**
     * 用户信息修改
     */
    @Headers(value = ["Content-Type:application/json", "Accept:application/json"])
    @POST("/sight/api/v1/user/user-info-modification")
    suspend fun userInfoMod(@Body body: HashMap<String, String>): LoginBean

    /**
     * 注册
     */
    @Headers(value = ["Content-Type:application/json", "Accept:application/json"])
    @POST("/sight/api/v1/user/end-user/registration")
    suspend fun register(@Body body: HashMap<String, String>): LoginBean

    /**
     * 忘记密码
     */
    @Headers(value = ["Content-Type:application/json", "Accept:application/json"])
    @POST("/sight/api/v1/user/password-resetting")
    suspend fun resetPassword(@Body body: HashMap<String, String>): LoginBean

    /**
     * 用户注销
     */
    @Headers(value = ["Content-Type:application/json", "Accept:application/json"])
    @POST("/sight/api/v1/user/end-user/deletion")
    suspend fun deletionAccount(@Body body: HashMap<String, String>): LoginBean
}
