package com.hikvision.b_sight_setting.data

import androidx.databinding.ObservableField

/**
 * describe and id have defaults of empty and 0; selected must always be supplied.
 */
data class Reason(
    val describe: String = "",
    val selected: ObservableField<Boolean>,
    val id: Int = 0
)
