/*
 * Result of createOrder, whose orderId is what fetchOrderStatus takes.
 */
package com.hikvision.payment.network.response

data class CreateOrderResponse(
    val cashUrl: String?,
    val orderId: String,
    val tradeOrder: String?
) : BaseResponse()
