/*
 * Shows a short toast in the centre of the screen with the given text.
 */
package hik.common.sight.uicommon.widget.util2

import android.content.Context
import android.view.Gravity
import android.widget.Toast

fun Context.showMessage(messageRes: String) {
    val toast = Toast.makeText(this, messageRes, Toast.LENGTH_SHORT)
    toast.setGravity(Gravity.CENTER, 0, 0)
    toast.show()
}
