package com.dalsabex.viewer.ui

import com.dalsabex.library.backpress.FragmentBackPressedCallback

/**
 * Back press is handled here whenever the fragment's previewViewModel is available.
 */
class ViewerFragmentBackCallback(private val viewerFragment: ViewerFragment) : FragmentBackPressedCallback(viewerFragment) {

  override fun handleOnBackPressed() {
    // A null prevEnabled counts as disabled and goes straight to default back handling.
    if (viewerFragment.previewViewModel.prevEnabled.value == true) {
      viewerFragment.run {
        invokeCallback {
          // The lock is released inside invokeCallback before the default back action runs.
          applyLockState(false)
          super.handleOnBackPressed()
        }
      }
    } else {
      super.handleOnBackPressed()
    }
  }

}
