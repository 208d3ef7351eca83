package hik.common.sight.businesscommon.retrofit

/**
 * Every field is nullable, so a value absent from the payload reaches callers as null.
 */
data class UserBean(
        //用户id
        var uid: String?,
        //区域码
        var countryCode: String?,
        //所在州
        var state: String?,
        //所在城市
        var city: String?,
        //地址
        var address: String?,
        //邮政编码
        var zipCode: String?,
        //邮箱
        var email: String?
)
