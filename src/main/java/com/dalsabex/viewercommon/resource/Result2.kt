/*
 * Models an outcome as Success carrying a message and data, Error carrying a code and message, or
 * Idle. Error and Idle use Nothing, so they fit any Result2<T>.
 */
package com.dalsabex.viewercommon.resource

/**
 * 统一的操作结果封装密封类
 */
sealed class Result2<out T> {
    
    /**
     * 操作成功，包含具体业务数据
     */
    data class Success<out T>(val msg: String, val data: T) : Result2<T>()
    
    /**
     * 操作失败，包含状态码与错误描述
     */
    data class Error(val code: Int, val msg: String) : Result2<Nothing>()
    
    /**
     * 无结果状态
     */
    object Idle : Result2<Nothing>()

    companion object {
        fun <T> success(data: T): Result2<T> = Success("", data)

        fun failure(code: Int, msg: String): Result2<Nothing> = Error(code, msg)
    }
}
