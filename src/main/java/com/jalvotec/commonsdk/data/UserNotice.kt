/*
 * Groups a list of user notice entries under one nikcName value.
 */
package com.jalvotec.commonsdk.data

class UserNotice(val nikcName: String, val list: List<UserNoticeBean>)
