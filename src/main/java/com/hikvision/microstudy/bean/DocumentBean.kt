/*
 * Holds one page of ListBean entries together with its paging counts.
 */
package com.hikvision.microstudy.bean

class DocumentBean {

    var total: Int = 0
    var pageNum: Int = 0
    var pageSize: Int = 0
    var totalPages: Int = 0
    var list: List<ListBean>? = null

}
