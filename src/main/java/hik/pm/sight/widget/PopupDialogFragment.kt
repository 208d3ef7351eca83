/*
 * Shows a fixed-width popup dialog from AppLayouts.popupDialog whose close button dismisses it.
 */
package hik.pm.sight.widget

import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import hik.common.sight.businesscommon.utils.getDp
import hik.common.sight.uicommon.widget.BaseDialog
import hik.pm.sight.AppLayouts
import hik.pm.sight.binding.DialogBinding

class PopupDialogFragment : BaseDialog<DialogBinding>() {

    override fun getLayoutId2(): Int {
        return AppLayouts.popupDialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The width is fixed at 303 dp and the height wraps the content.
        setSize(getDp(303), WRAP_CONTENT)

        // This relies on BaseDialog having set binding by the time super.onViewCreated returns.
        binding!!.closeButton.setOnClickListener { onCloseClick(it) }
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }
}
