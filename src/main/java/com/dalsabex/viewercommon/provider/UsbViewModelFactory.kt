/*
 * Builds a UsbModuleViewModel around the held repository for whatever ViewModel class is
 * requested; the cast to T is unchecked.
 */
package com.dalsabex.viewercommon.provider

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dalsabex.viewercommon.UsbModuleRepository
import com.dalsabex.viewercommon.UsbModuleViewModel

/**
 * Usb模块的 ViewModel 工厂
 */
class UsbViewModelFactory(private val repository: UsbModuleRepository) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return UsbModuleViewModel(repository) as T
    }
}
