/*
 * Plain shipping-address record whose fields all default to filled-in sample values.
 */
package com.hikvision.payment.bean

data class Address(
    val address: String = "浙江杭州示例路",
    val consignee: String ="zhangsan",
    val provinceCode: String = "311123",
    val provinceName: String = "浙江",
    val cityCode: String= "311123",
    val cityName: String="杭州",
    val zipcode: String = "311123",
)
