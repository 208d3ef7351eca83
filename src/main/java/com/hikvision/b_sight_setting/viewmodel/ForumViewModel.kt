/*
 * Holds one view for as long as the view model lives, across configuration changes, until release
 * clears it.
 */
package com.hikvision.b_sight_setting.viewmodel

import android.view.View
import androidx.lifecycle.ViewModel

/**
 * Keeps the forum page's web view for the activity, so the forum tab reopens the page it left.
 */
class ForumViewModel : ViewModel() {
    var rootView: View? = null

    /** Drops the kept page when the host activity goes away. */
    fun release() {
        rootView = null
    }
}
