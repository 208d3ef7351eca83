/*
 * Sends a serial number to the warranty repository and passes each Result that the returned flow
 * emits into registerResult for the screen to observe.
 */
package hik.common.sight.businesscommon.wildcover

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.ApiClient
import hik.common.sight.businesscommon.device.api.RemoteWarrantyDeviceRepository
import hik.common.sight.businesscommon.networkmodule.remotedevice.data.Product
import hik.common.sight.businesscommon.networkmodule.remotedevice.data.RemoteWarrantyDevice
import hik.common.sight.businesscommon.networkmodule.remotedevice.data.UpCloudRequest
import hik.common.sight.businesscommon.retrofit.Result
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/** Registers a device from the home list's "register" entry with the warranty server. */
class WildCoverViewModel(
    private val repository: RemoteWarrantyDeviceRepository = RemoteWarrantyDeviceRepository(ApiClient.getCampusDeviceApi())
) : ViewModel() {
    /**
     * Holds the latest Result from the registration flow.
     */
    val registerResult = MutableLiveData<Result<RemoteWarrantyDevice>>()

    /**
     * The job runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
     * collectLatest drops handling of an older value when a newer one arrives.
     */
    fun registerDevice(serialNo: String) = viewModelScope.launch {
        repository.registerProduct(Product(upCloudRequest = UpCloudRequest(serialNumber = serialNo))).collectLatest {
            // postValue lets the flow emit on any thread. Posts that come close together may reach
            // observers only as the last value.
            registerResult.postValue(it)
        }
    }
}
