package com.dalsabex.viewercommon.resource.model

import androidx.databinding.ObservableBoolean

/**
 * 伪彩色选项实体
 */
data class PseudoBean(
    val resId: Int,
    val name: String,
    val value: Int,
    val pseudoColorBar: Int = 0,
    var selected: ObservableBoolean = ObservableBoolean(false)
)
