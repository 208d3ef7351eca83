/*
 * Wires a DeviceApi into a new UsbModuleRepository and a repository into a UsbViewModelFactory;
 * the provide functions only delegate to the create functions.
 */
package com.dalsabex.viewercommon.provider

import androidx.lifecycle.ViewModelProvider
import com.dalsabex.modulelib.DeviceApi
import com.dalsabex.viewercommon.UsbModuleRepository

/**
 * Usb模块的依赖注入模块
 */
object UsbViewModelModule {

    /**
     * Each call builds a new repository; nothing is cached here.
     */
    fun createRepository(api: DeviceApi) = UsbModuleRepository(api)

    fun createViewModelFactory(repository: UsbModuleRepository): ViewModelProvider.Factory {
        return UsbViewModelFactory(repository)
    }

    fun provideRepository(api: DeviceApi) = createRepository(api)

    fun provideFactory(repository: UsbModuleRepository) = createViewModelFactory(repository)
}
