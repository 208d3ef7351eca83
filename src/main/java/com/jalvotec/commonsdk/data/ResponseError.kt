/*
 * Holds an error's code, error and message, each defaulted so none must be supplied.
 */
package com.jalvotec.commonsdk.data

data class ResponseError(
    val code: Int?=0,
    var error: String?="",
    var message:String=""
)
