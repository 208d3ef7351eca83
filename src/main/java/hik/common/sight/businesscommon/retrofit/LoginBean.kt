/*
 * Holds login data from a response: account details, access and refresh tokens, SSO and sy
 * identifiers, and flags for a network error or an expired token. GET_SY_CODE is a shared string
 * constant.
 */
package hik.common.sight.businesscommon.retrofit

data class LoginBean(
    var code: Int? = null,
    var message: String? = null,
    var account: String? = null,
    var password: String? = null,
    var refreshToken: String = "",
    var nikcname: String? = null,
    var email: String = "",
    var type: String? = null,
    var accessToken: String = "",
    var netWorkError: Boolean = false, //是否网络错误
    var id: Long? = null,
    var ssoUserId: String = "",
    var syCode: String = "",
    var tokenExpireStatus: Boolean = false,//判断token是否失效
    var isSyUser: Boolean = false
) {
    companion object {
        const val GET_SY_CODE = "getSyCode"
    }
}
