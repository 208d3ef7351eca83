/*
 * Keyboard and toast helpers: each keyboard function fetches the InputMethodManager from an
 * activity or context and does nothing when none is returned.
 */
package hik.common.sight.uicommon.widget.util2

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

/**
 * 隐藏键盘
 */
fun Fragment.hideKeyboard(editText: EditText) {
    // A fragment not attached to an activity skips the call, since the null check fails.
    if (activity?.getSystemService(Context.INPUT_METHOD_SERVICE) != null) {
        val inputMethodManager =
            activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Flags 0 hides the keyboard even if the user opened it explicitly.
        inputMethodManager.hideSoftInputFromWindow(
            editText.windowToken, 0
        )
    }
}

/**
 * 显示键盘
 */
fun showKeyboard(editText: EditText) {
    if (editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) != null) {
        val inputMethodManager =
            editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.apply {
            editText.requestFocus()
            // Focus comes first so the keyboard attaches to this field; toggleSoftInput hides the
            // keyboard if it is already showing.
            toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
        }
    }
}

/**
 * 显示键盘，用于dialogFragment
 */
fun showKeyboardInDialog(dialogFragment: DialogFragment, editText: EditText) {
    // requireActivity throws IllegalStateException when the dialog is not attached to an activity.
    if (dialogFragment.requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) != null) {
        val inputMethodManager =
            dialogFragment.requireActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.apply {
            editText.requestFocus()
            toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
        }
    }
}

/**
 * 展示toast
 */
fun Context.showToastRes(resId: Int, duration: Int = Toast.LENGTH_SHORT): Toast {
    // Returns the shown Toast so the caller can cancel it.
    return Toast.makeText(this, resId, duration).apply {
        show()
    }
}

/**
 * 展示toast
 */
fun Context.showToastText(string: String, duration: Int = Toast.LENGTH_SHORT): Toast {
    return Toast.makeText(this, string, duration).apply {
        show()
    }
}
