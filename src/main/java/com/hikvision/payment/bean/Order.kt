/*
 * Groups product, device, currency, first-set flag and return URLs for one order.
 */
package com.hikvision.payment.bean

data class Order(
    val productCode: String,
    val deviceId: Int,
    val currency:String,
    val firstSet: Boolean,
    val cancelUrl: String,
    val frontUrl: String
)
