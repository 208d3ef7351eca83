/*
 * Holds one device notification as a Serializable record; every field is fixed at construction
 * except isRead, which can be reassigned.
 */
package com.jalvotec.commonsdk.data

import java.io.Serializable

data class CameraNotiInfo(
        val did: Int,
        val id: Int,
        val info: String,
        val info2: String,
        var isRead: Int,
        val jetLag: Int,
        val msisdn: String,
        val notifyType: Int,
        val pointName: String,
        val simId: Int,
        val time: String,
        val type: Int,
        val uid: Int
): Serializable
