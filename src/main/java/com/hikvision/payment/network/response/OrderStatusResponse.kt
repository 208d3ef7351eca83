/*
 * Order record returned by fetchOrderStatus, with identifiers, string timestamps, user and product
 * details, and the OrderStatus value that callers poll for.
 */
package com.hikvision.payment.network.response

import com.hikvision.payment.bean.OrderStatus

data class OrderStatusResponse(
    val id: String,
    val createTime: String,
    val lastModifyTime: String,
    val ezvizOrderId: String,
    val ezvizTradeOrder: String?,
    val userEmail: String,
    val syUserEmail: String,
    val ssoUserId: String,
    val productCode: String,
    val did: Int,
    val syProductType: String,
    val orderStatus: OrderStatus
) : BaseResponse()
