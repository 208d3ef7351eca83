/*
 * Holds the common code and message fields, which Gson sets despite the private setters.
 */
package com.hikvision.payment.network.response

open class BaseResponse {
    var code: Int? = null
        private set

    var message: String? = null
        private set
}
