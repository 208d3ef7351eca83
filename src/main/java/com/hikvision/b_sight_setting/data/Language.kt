/*
 * Pairs a language id and display text with an isSelect flag that can be changed in place.
 */
package com.hikvision.b_sight_setting.data

data class LanguageItem(
    val languageId: Int,
    val languageText: String,
    var isSelect: Boolean
)
