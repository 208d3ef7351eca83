/*
 * Serializable user notice record with all properties mutable; type, uid and did default to zero.
 */
package com.jalvotec.commonsdk.data

import java.io.Serializable

/**
 * To skip the defaults, callers must pass timeStamp, msisdn and pointName by name.
 */
data class UserNoticeBean(var id: String,
                         var info: String,
                         var time: String,
                         var type:  Int = 0,
                         var uid:  Int = 0,
                         var did:  Int = 0,
                         var timeStamp: Long,
                         var msisdn : String,
                         var pointName : String):Serializable
