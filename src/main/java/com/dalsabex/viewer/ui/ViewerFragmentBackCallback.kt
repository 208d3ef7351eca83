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
        showTitleConfirmDialog {
          // The lock is released inside showTitleConfirmDialog before the default back action runs.
          stopRecording(false)
          super.handleOnBackPressed()
        }
      }
    } else {
      super.handleOnBackPressed()
    }
  }

}
