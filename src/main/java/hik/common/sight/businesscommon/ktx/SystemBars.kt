package hik.common.sight.businesscommon.ktx

import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment

/** The system bars of the fragment's window. */
class SystemBars(private val fragment: Fragment) {
    /**
     * light: dark icons on light bars (else light icons). bars: 1 the status bar, 2 the navigation bar, 3 both.
     */
    fun setStyle(light: Boolean, bars: Int) {
        val window = fragment.requireActivity().window
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        if (bars and 1 != 0) controller.isAppearanceLightStatusBars = light
        if (bars and 2 != 0) controller.isAppearanceLightNavigationBars = light
    }
}

fun Fragment.systemBars() = SystemBars(this)
