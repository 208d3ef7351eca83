/*
 * Holds one priced entry in a currency; secondPrice defaults to empty.
 */
package com.hikvision.payment.bean

data class Price(
    val id: String,
    val currency:String,
    val price:String,
    val secondPrice:String ="",
    val enable:Boolean,
)
