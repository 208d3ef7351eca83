/*
 * Pairs a version string, which must be given, with a flag that defaults to 1.
 */
package com.jalvotec.commonsdk.data

data class InitData(
    val flag: Int = 1,
    val newVersion: String
)
