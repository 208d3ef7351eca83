/*
 * Middle level of the product tree. It records its parent through parentId and lists
 * ProductsDetailBean children.
 */
package com.hikvision.microstudy.bean.product

import com.google.gson.annotations.SerializedName

class OutdoorBean {

    @SerializedName("id")
    var id: Long = 0
    @SerializedName("parentId")
    var parentId: Long = 0
    @SerializedName("name")
    var name: String? = null

    @SerializedName("typeCode")
    var typeCode: String? = null
    @SerializedName("hierarchy")
    var hierarchy: Int = 0
    /**
     * Stays null when the JSON has no children key, because Gson keeps the initialised default.
     */
    @SerializedName("children")
    var children: List<ProductsDetailBean>? = null

}
