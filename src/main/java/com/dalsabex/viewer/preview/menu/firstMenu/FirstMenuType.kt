/*
 * Identifies each first-level menu entry; FirstMenuView routes clicks by it.
 */
package com.dalsabex.viewer.preview.menu.firstMenu

enum class FirstMenuType {
    BRIGHTNESS,
    CONTRAST,
    ADJUST,
    PSEUDO_COLOR,
    MIRROR,
    SHOT_TABLE,
    RETICLE,
    VISIBLE,
    MEASURE,
    ELECTRON_ZOOM,
    NOTHING
}
