/*
 * Keeps a timestamp and a search keyword for the appeal state screen in a ViewModel.
 */
package com.hikvision.b_sight_setting.viewmodel

import androidx.lifecycle.ViewModel

class AppealStateViewModel : ViewModel() {

    var timestamp = 0L

    var keyword = ""

    private var loaded = false
    override fun onCleared() {
        super.onCleared()
        loaded = false
    }
}
