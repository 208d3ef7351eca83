/*
 * Holds an integer flag and a nullable versionName that defaults to empty text.
 */
package com.jalvotec.commonsdk.data

import java.io.Serializable

data class CameraLatestVersion(
  val flag:Int,
  val versionName: String? = "",
  ):Serializable
