/*
 * Shrinks side pages to 90 percent and shifts them sideways by an amount taken from their width
 * and height.
 */
package hik.common.sight.uicommon.widget.bannerpager

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

class ZoomPageTransformer : ViewPager2.PageTransformer {
    companion object {
        private const val MIN_SCALE = 0.9f
    }

    override fun transformPage(page: View, position: Float) {
        val pageWidth = page.width
        val pageHeight = page.height
        page.apply {
            alpha = 1f
            if (position <= 1) {
                // Any |position| of 0.1 or more gives 0.9; a 1000 by 500 page then gets offsets 25
                // and 50, so it shifts 12.5 px right when left of centre.
                val scaleFactor = MIN_SCALE.coerceAtLeast(1 - abs(position))
                val horizontalOffset = pageHeight * (1 - scaleFactor) / 2
                val verticalOffset = pageWidth * (1 - scaleFactor) / 2
                translationX =
                    if (position < 0) verticalOffset / 2 - horizontalOffset / 2 else horizontalOffset / 2 - verticalOffset / 2
                scaleX = scaleFactor
                scaleY = scaleFactor
            }
        }
    }
}
