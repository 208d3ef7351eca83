/*
 * Body of fetchDefaultCurrency, carrying one currency string plus the base fields.
 */
package com.hikvision.payment.network.response

data class CurrencyResponse(val currency: String) : BaseResponse()
