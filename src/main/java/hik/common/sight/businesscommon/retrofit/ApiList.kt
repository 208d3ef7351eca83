/*
 * Holds one page of a list response: status code, message, paging counters and the page's items.
 */
package hik.common.sight.businesscommon.retrofit

import androidx.annotation.Keep

@Keep
data class ApiList<T>(
    var code: Int = 0,
    var message: String = "",
    var pageNum: Int = 1,
    var pageSize: Int = 20,
    var totalPages: Int = 1,         ///总页数
    var total: Int = 0,
    var list: List<T> = emptyList()
)
