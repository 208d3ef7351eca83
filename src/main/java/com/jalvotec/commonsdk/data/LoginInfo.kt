/*
 * Login result whose uid, areaId and token are fixed once built; only email can change.
 */
package com.jalvotec.commonsdk.data

data class LoginInfo(val uid: Int, val areaId: Int, val userToken: String, var email: String = "")
