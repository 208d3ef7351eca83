/*
 * Four drag directions, each carrying a lower-case name in desc.
 */
package com.dalsabex.viewer.ui

/**
 * A drag direction over the zoomed picture.
 */
enum class Direction(val desc: String) {
    UP("up"),
    DOWN("down"),
    LEFT("left"),
    RIGHT("right")
}
