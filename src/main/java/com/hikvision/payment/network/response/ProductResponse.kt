/*
 * One page of products from fetchProducts, with pageNum, pageSize and overall totals.
 */
package com.hikvision.payment.network.response

import com.hikvision.payment.bean.Product

data class ProductResponse(
    val pageNum: Int,
    val pageSize: Int,
    val totalPages: Int,
    val total: Int,
    val list: List<Product>
) : BaseResponse()
