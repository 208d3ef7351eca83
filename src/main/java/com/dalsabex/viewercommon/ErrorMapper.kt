/*
 * Maps every exception to one fixed code-and-message pair, because the when has only an else
 * branch.
 */
package com.dalsabex.viewercommon

object ErrorMapper {

    fun toErrorPair(e: Exception): Pair <Int, String> {

        return when (e) {
            else -> (Pair(1, ""))
        }

    }

}
