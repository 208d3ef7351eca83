/*
 * Wraps a ready-made view in a DialogFragment that opens as a small dimmed window in the top end
 * corner and closes on an outside touch. The constructor's view is returned as-is from
 * onCreateView, and the window layout is applied in onStart, once the dialog exists.
 */
package hik.common.sight.uicommon.widget

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import hik.common.sight.uicommon.R

/**
 * 内容dialog
 */
class ContentDialogFragment(private val contentView: View) : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return contentView
    }

    override fun onStart() {
        super.onStart()
        dialog?.run {
            setCanceledOnTouchOutside(true)
            window?.run {
                setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
                setBackgroundDrawableResource(R.drawable.uicommon_dialog_background)
                val lp = attributes
                lp.dimAmount = 0.3f
                lp.gravity = Gravity.TOP or Gravity.END
                attributes = lp
            }
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        val ft = manager.beginTransaction()
        // Removes any earlier add of this fragment in its own transaction first; if super.show
        // then fails, only its stack trace is printed.
        ft.remove(this)
        ft.commit()

        try {
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }
}
