/*
 * Declares a ViewModel that holds no state, with only an empty companion object.
 */
package com.hikvision.fishingsonar.fish.viewmodel

import androidx.lifecycle.ViewModel

class FishViewModel : ViewModel() {

    companion object
}
