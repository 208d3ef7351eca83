/*
 * Pairs two mutable CameraShareInvite lists, so callers can change either list in place.
 */
package com.jalvotec.commonsdk.data

data class ShareApplyListBean(
        val applyList:MutableList<CameraShareInvite>,
        val otherList:MutableList<CameraShareInvite>
)
