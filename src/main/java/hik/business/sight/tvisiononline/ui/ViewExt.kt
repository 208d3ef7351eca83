/*
 * Gives the display width in pixels, taken from the view's resources.
 */
package hik.business.sight.tvisiononline.ui

import android.view.View

fun View.getScreenWidth(): Int = context.resources.displayMetrics.widthPixels
