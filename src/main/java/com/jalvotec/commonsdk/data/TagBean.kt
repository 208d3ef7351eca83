/*
 * Serializable tag; as a plain class, instances compare by identity.
 */
package com.jalvotec.commonsdk.data

import java.io.Serializable

class TagBean(val id: Int?, val tagName: String, val tagType: Int?):Serializable {
    var isSelected = false
}
