/*
 * Serializable page of ListBean entries with the same paging counts as DocumentBean.
 */
package com.hikvision.microstudy.bean

import java.io.Serializable

class IntroductionBean : Serializable {

    var total: Int = 0
    var pageNum: Int = 0
    var pageSize: Int = 0
    var totalPages: Int = 0
    var list: List<ListBean>? = null
}
