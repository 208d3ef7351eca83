/*
 * Returns the same Fragment it was built with on every call.
 */
package com.dalsabex.viewer.ui

import androidx.fragment.app.Fragment

class ViewModelOwnerProvider(private val fragment: Fragment) : () -> Fragment {

  override fun invoke(): Fragment = fragment

}
