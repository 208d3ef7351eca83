package com.hikvision.b_sight_setting.data

import androidx.databinding.ObservableField

/**
 * describe and reasonId have defaults of empty and 0; selected must always be supplied.
 */
data class ReasonItem(
    val describe: String = "",
    val selected: ObservableField<Boolean>,
    val reasonId: Int = 0
)
