/*
 * Observer that casts each value to Result2 and branches on Success, Error and Idle without acting
 * on any of them. A value that is not a Result2 throws.
 */
package com.dalsabex.viewer.ui

import androidx.lifecycle.Observer
import com.dalsabex.viewercommon.resource.Result2

class StatusObserver<T> : Observer<T> {

  override fun onChanged(t: T) {
    (t as Result2<*>).run {
      when (this) {
        is Result2.Success<*> -> {
          data as String
        }
        is Result2.Error -> {

        }
        Result2.Idle -> {
        }
      }
    }
  }

}
