/*
 * Lists order states: creation, plus success and failure for pay and buy steps.
 */
package com.hikvision.payment.bean

enum class OrderStatus {
    EZVIZ_PAY_SUCCESS,
    EZVIZ_PAY_FAIL,
    SY_BUY_SUCCESS,
    SY_BUY_FAIL,
    CREATE_ORDER
}
