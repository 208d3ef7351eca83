/*
 * Holds two integer values, hdPic and hdVideo, serializable together.
 */
package com.jalvotec.commonsdk.data

import java.io.Serializable

data class BalanceInfo(
  val hdPic: Int,
  val hdVideo: Int
): Serializable
