/*
 * Leaf of the product tree. It adds an image URL to the id, parent, name, type and hierarchy
 * fields shared with the upper levels.
 */
package com.hikvision.microstudy.bean.product

import java.io.Serializable

class ProductsDetailBean : Serializable {

    var id: Long = 0
    var parentId: Long = 0
    var name: String? = null
    var typeCode: String? = null
    var hierarchy: Int = 0

    var imageS3Url: String? = null
}
