package com.dalsabex.library.result

// 示例
data class ApiResult<T>(val code: Int, val data: T, val message: String)
