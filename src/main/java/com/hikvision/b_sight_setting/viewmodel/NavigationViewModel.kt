/*
 * Provides a click handler that finds the NavController holding the clicked view and navigates to
 * the target destination.
 */
package com.hikvision.b_sight_setting.viewmodel

import android.view.View
import androidx.lifecycle.ViewModel
import androidx.navigation.Navigation
import com.hikvision.b_sight_setting.R

class NavigationViewModel : ViewModel() {

    fun onNavigateClick(view: View) {
        Navigation.findNavController(view)
            .navigate(R.id.targetDestination)
    }

    override fun onCleared() {
        super.onCleared()
    }
}
