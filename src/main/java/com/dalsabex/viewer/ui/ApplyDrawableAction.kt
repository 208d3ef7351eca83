/*
 * A deferred call that shows the given drawable as the fragment's record thumbnail when invoked.
 */
package com.dalsabex.viewer.ui

import android.graphics.drawable.Drawable

class ApplyDrawableAction(
  private val fragment: ViewerFragment,
  private val drawable: Drawable
) : () -> Unit {

  override fun invoke() {
    fragment.showRecordThumbnail(drawable)
  }

}
