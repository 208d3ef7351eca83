/*
 * Holds one page of a product list response, with paging counts beside that page's products.
 */
package hik.common.sight.businesscommon.entry

/**
 * code and message default to null, while paging fields and list are required.
 */
data class ProductResponse(
    val code: Int? = null,
    val message: String? = null,
    val pageNum: Int,
    val pageSize: Int,
    val totalPages: Int,
    val total: Int,
    val list: List<Product>
) {
    /**
     * The regional prices and description are private, so outside code reads only the id, names,
     * code, times, equity, discount, enable flag and tag.
     */
    data class Product(
        val id: String,
        val createTime: String,
        val lastModifyTime: String,
        val productName: String,
        val productCode: String,
        private val usdPrice: Float,
        private val usd2ndPrice: Float,
        private val eurPrice: Float,
        private val eur2ndPrice: Float,
        private val gbpPrice: Float,
        private val gbp2ndPrice: Float,
        private val audPrice: Float,
        private val aud2ndPrice: Float,
        private val nzdPrice: Float,
        private val nzd2ndPrice: Float,
        private val cadPrice: Float,
        private val cad2ndPrice: Float,
        private val productDesc: String,
        val equity: String,
        val discount: Int,
        val enable: Boolean,
        val tag: String? = null
    )
}
