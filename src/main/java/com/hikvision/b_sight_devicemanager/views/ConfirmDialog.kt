/*
 * Confirmation dialog whose title is built from a format string and a name the caller supplies.
 * onViewCreated reads the name once, so callers must set the name and the confirm listener before
 * the dialog's view is created. The action button dismisses the dialog and then passes the dialog
 * itself to the listener.
 */
package com.hikvision.b_sight_devicemanager.views

import android.os.Bundle
import android.view.View
import com.hikvision.b_sight_devicemanager.R
import com.hikvision.b_sight_devicemanager.databinding.AbstractButtonBinding
import hik.common.sight.businesscommon.utils.getDp
import hik.common.sight.businesscommon.utils.getFormatString
import hik.common.sight.uicommon.widget.BaseDialog

class ConfirmDialog : BaseDialog<AbstractButtonBinding>() {
    private var confirmListener: (ConfirmDialog) -> Unit = { }
    private var name: String = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setBackgroundRes(R.drawable.dialogBackground)
        setSize(getDp(327), -2)
        setCancelOnTouchOutside(false)
        setDismissOnBack(false)
        binding.mTitleText.setText(getFormatString(R.string.nameMessageFormat, name))
        binding.mActionButton.setOnClickListener { onOkClick(binding.mActionButton) }
    }

    override fun getLayoutId2(): Int = R.layout.dialog_wild_cover_update

    fun setConfirmListener(listener: (ConfirmDialog) -> Unit) {
        confirmListener = listener
    }

    fun setName(value: String) {
        name = value
    }

    private fun onOkClick(view: View) {
        // Dismiss is called before the listener runs, so the listener sees a dialog that is
        // already closing.
        dismiss()
        confirmListener.invoke(this)
    }
}
