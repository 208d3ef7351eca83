/*
 * Keeps a guide detail screen's paging, selection, click-time and animation state in a ViewModel
 * so it survives configuration changes; the screen reads and writes these fields, and nothing here
 * changes them.
 */
package com.hikvision.b_sight_devicemanager.viewmodel

import androidx.lifecycle.ViewModel
import com.hikvision.b_sight_devicemanager.data.GuideText2
import hik.common.sight.businesscommon.utils.FramesSequenceAnimation

class GuideDetailViewModel : ViewModel() {

    var ready = false
    var visible = true
    var pageIndex = 0
    var loadingMore = false
    var items = listOf<GuideText2>()
    var selectedIds = listOf<Int>()
    var selectedNames = listOf<String>()
    /**
     * Starts at -1, before any click time is stored.
     */
    var lastClickTime = -1L
    /**
     * Keyed by Int. Entries stay until removed here.
     */
    internal var animations = mutableMapOf<Int, FramesSequenceAnimation>()
}
