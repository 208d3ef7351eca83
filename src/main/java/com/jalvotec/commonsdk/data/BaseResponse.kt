/*
 * Single-result wrapper; isSuccess compares statu with "0" and ignores errCode.
 */
package com.jalvotec.commonsdk.data

import java.io.Serializable

data class BaseResponse<T>(
  var statu: String = "",
  val errCode: Int = 0,
  var msg: String = "",
  val content: T,
) : Serializable{
  val isSuccess: Boolean
    get() = statu == "0"
}
