package com.hikvision.microstudy.bean.product

import h.f.e.z.c_2
import java.io.Serializable

class DeviceProductsBean : Serializable {

    @c_2("id")
    var id: Long = 0
    @c_2("name")
    var name: String? = null

    @c_2("typeCode")
    var typeCode: String? = null
    @c_2("hierarchy")
    var hierarchy: Int = 0
    @c_2("children")
    var children: List<OutdoorBean>? = null

}
