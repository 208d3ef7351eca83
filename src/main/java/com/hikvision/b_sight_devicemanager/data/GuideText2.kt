/*
 * Holds guide text plus a bindable selection flag, which starts false.
 */
package com.hikvision.b_sight_devicemanager.data

import androidx.databinding.ObservableField

data class GuideText2(
    var content: String = "",
    var isSelected: ObservableField<Boolean> = ObservableField(false)
) {
    /**
     * Prints the label GuideText with the field's own string form.
     */
    override fun toString(): String {
        return "GuideText(content=$content, isSelected=$isSelected)"
    }
}
