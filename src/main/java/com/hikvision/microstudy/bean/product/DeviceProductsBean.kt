/*
 * Top level of a product tree parsed by Gson. Its children are OutdoorBean items, which in turn
 * hold ProductsDetailBean leaves.
 */
package com.hikvision.microstudy.bean.product

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class DeviceProductsBean : Serializable {

    /**
     * SerializedName fixes the JSON key, so renaming the property does not break parsing.
     */
    @SerializedName("id")
    var id: Long = 0
    @SerializedName("name")
    var name: String? = null

    @SerializedName("typeCode")
    var typeCode: String? = null
    @SerializedName("hierarchy")
    var hierarchy: Int = 0
    @SerializedName("children")
    var children: List<OutdoorBean>? = null

}
