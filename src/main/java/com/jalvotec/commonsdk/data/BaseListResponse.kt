/*
 * Wraps one page of list content with status, error and paging counters.
 */
package com.jalvotec.commonsdk.data

import java.io.Serializable

/**
 * @param statu 当前请求是否成功，0-成功
 */
data class BaseListResponse<T>(
  var statu: String = "",
  val errCode: Int = 0,
  var msg: String = "",
  val content: T,
  val pageNow:Int = 0,
  val pageSize:Int = 0,
  val countPage:Int=0,
  val countSize:Int = 0
):Serializable {
  /**
   * Only the exact text "0" counts as success; errCode is not checked.
   */
  val isSuccess: Boolean
    get() = statu == "0"
}
