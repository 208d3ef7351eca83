/*
 * Serializable share group record that also carries a mutable selection flag.
 */
package com.jalvotec.commonsdk.data

import java.io.Serializable

data class ShareGroup(
    var count: Int,
    var groupId: Int,
    var settleStatus: Int,
    var shareSwitch: Int,
    var total: Int?,
    var groupNum: String,
    var groupName: String
) :Serializable{
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it.
     */
    var isSelect:Boolean = false
}
