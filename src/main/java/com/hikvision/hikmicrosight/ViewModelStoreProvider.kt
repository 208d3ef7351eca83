/*
 * Supplies the activity's ViewModelStore lazily, reading it again each time the function is
 * called.
 */
package com.hikvision.hikmicrosight

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
