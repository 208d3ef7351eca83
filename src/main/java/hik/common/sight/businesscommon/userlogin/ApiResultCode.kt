/*
 * Names the integer result codes that the token checks compare against, each constant holding its
 * number in code.
 */
package hik.common.sight.businesscommon.userlogin

enum class ApiResultCode(val code: Int) {

    SUCCESS(200),

    /**
     * accessToken无效
     */
    ACCESSTOKEN_INVILID(100006),
    SERVER_ERROR(100500),//服务器错误
    ACCESS_DENIED(100402),//资源禁止访问
    ARGUMENT_VALIDATION_FAILED(100400),//参数校验失败

    /**
     * refreshToken过期
     */
    REFRESH_TOKEN_EXPIRE(101012),
    /**
     * isRefreshTokenInvalid treats this code the same as REFRESH_TOKEN_EXPIRE.
     */
    REFRESH_TOKEN_ERROR(101013),
}
