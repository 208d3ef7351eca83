package app.network.interceptor

import v.b0
import v.d0
import v.w_2

/**
 * @Description: 添加Authorization
 */
class AuthHeaderInterceptor : w_2 {
    /**
     * Every request gets the same fixed Authorization value below; nothing here varies it per user
     * or per request.
     */
    override fun intercept(chain: w_2.a): d0 {
        return chain.a(
            chain.i()
                .i()
                .a("Authorization", "YOUR_AUTHORIZATION_TOKEN")
                .b()
        )
    }
}
