/*
 * Holds a promotion's time window, the product ids it covers, and its description.
 */
package com.hikvision.payment.bean

data class Promotion(
    val promotionTime: Long,
    val promotionEndTime: Long,
    val productIds: List<String>,
    val enable: Boolean,
    val description: String
)
