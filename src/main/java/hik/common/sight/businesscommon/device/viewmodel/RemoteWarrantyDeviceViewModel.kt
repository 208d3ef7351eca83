/*
 * Exposes remote warranty device operations to the UI as LiveData: fetching one device or a page
 * of devices, loading warranty history, registering, unbinding, editing base info and uploading.
 * Each operation launches a coroutine in viewModelScope, collects the matching repository flow
 * with collectLatest, and wraps each result in an Event before posting it. In most operations a
 * Failure is not posted. Instead its code and an operation tag go to tryRefreshToken on the view
 * model obtained from the caller's activity. Paging state lives in pageIndex, currentPage,
 * totalPages and deviceList, which callers read and update.
 */
package hik.common.sight.businesscommon.device.viewmodel

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.ApiClient
import hik.common.sight.businesscommon.Event
import hik.common.sight.businesscommon.device.api.RemoteWarrantyDeviceRepository
import hik.common.sight.businesscommon.ktx.obtainViewModel
import hik.common.sight.businesscommon.networkmodule.appeal.data.UploadResult
import hik.common.sight.businesscommon.networkmodule.remotedevice.data.BaseDeviceInfo
import hik.common.sight.businesscommon.networkmodule.remotedevice.data.Product
import hik.common.sight.businesscommon.networkmodule.remotedevice.data.RemoteUploadDevice
import hik.common.sight.businesscommon.networkmodule.remotedevice.data.RemoteWarrantyDevice
import hik.common.sight.businesscommon.networkmodule.remotedevice.data.WarrantyHistory
import hik.common.sight.businesscommon.retrofit.ApiList
import hik.common.sight.businesscommon.retrofit.Result
import java.util.ArrayList
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * When no repository is passed in, a default one is built over ApiClient.getCampusDeviceApi().
 */
class RemoteWarrantyDeviceViewModel(
    private val repository: RemoteWarrantyDeviceRepository = RemoteWarrantyDeviceRepository(
        ApiClient.getCampusDeviceApi()
    ),
) : ViewModel() {

    /**
     * Only this class can replace the list, but callers can still add items to it. canLoadMore
     * depends on its size.
     */
    var deviceList: MutableList<RemoteWarrantyDevice> = ArrayList()
        private set
    var pageIndex = 1
    /**
     * Observers of this and the similar public streams below never receive a Failure, because
     * failures are routed to tryRefreshToken instead of being posted.
     */
    val devicesLiveData = MutableLiveData<Event<Result<ApiList<RemoteWarrantyDevice>>>>()
    val registerLiveData = MutableLiveData<Event<Result<RemoteWarrantyDevice>>>()
    val warrantyHistoryLiveData = MutableLiveData<Event<Result<List<WarrantyHistory>>>>()
    val deviceLiveData = MutableLiveData<Event<Result<RemoteWarrantyDevice>>>()
    val unbindLiveData = MutableLiveData<Event<Result<String>>>()
    val uploadLiveData = MutableLiveData<Event<Result<List<UploadResult>>>>()
    private val _baseInfoLiveData = MutableLiveData<Event<Result<String>>>()
    val baseInfoLiveData: LiveData<Event<Result<String>>>
        get() = _baseInfoLiveData

    fun getDevice(fragmentActivity: FragmentActivity, serialNum: String) = viewModelScope.launch {

        // collectLatest cancels the block still running for an earlier emission when a newer one
        // arrives.
        repository.getDevice(serialNum).collectLatest {
            when (it) {
                is Result.Failure -> {
                    fragmentActivity.obtainViewModel().tryRefreshToken(it.code, "getDevice")
                }
                else -> {
                    deviceLiveData.postValue(Event(it))
                }
            }
        }
    }

    fun fetchDevices(fragmentActivity: FragmentActivity, page: Int = 1) = viewModelScope.launch {
        // pageIndex is set before the request starts, so it holds the requested page even if the
        // request then fails.
        pageIndex = page

        repository.getDevices(page).collectLatest {
            when (it) {
                is Result.Failure -> {
                    fragmentActivity.obtainViewModel().tryRefreshToken(it.code, "getDevices")
                }
                else -> {
                    devicesLiveData.postValue(Event(it))
                }
            }
        }
    }

    fun loadWarrantyHistory(fragmentActivity: FragmentActivity) = viewModelScope.launch {
        repository.getWarrantyHistory().collectLatest {
            when (it) {
                is Result.Failure -> {
                    fragmentActivity.obtainViewModel().tryRefreshToken(it.code, "getWarrantyHistory")
                }
                else -> {
                    warrantyHistoryLiveData.postValue(Event(it))
                }
            }
        }
    }

    @Volatile
    var totalPages = 0

    @Volatile
    var currentPage = 0


    /**
     * For example, totalPages 3 and currentPage 2 give true, currentPage 3 gives false, and the
     * initial 0 and 0 give false.
     */
    fun hasMorePages(): Boolean = this.totalPages > this.currentPage

    /**
     * This is true only on page 1 while fewer than 10 devices are held. For example, currentPage 1
     * with 7 items gives true, 10 items gives false, and currentPage 2 gives false whatever the
     * size.
     */
    fun canLoadMore() = this.currentPage == 1 && this.deviceList.size < 10

    fun registerProduct(fragmentActivity: FragmentActivity, product: Product) = viewModelScope.launch {
        repository.registerProduct(product).collectLatest {
            when (it) {
                is Result.Failure -> {
                    // This is the only failure path that also passes the failure message, turning
                    // a null message into an empty string.
                    fragmentActivity.obtainViewModel().tryRefreshToken(it.code, "registerProduct", it.message.orEmpty())
                }
                else -> {
                    registerLiveData.postValue(Event(it))
                }
            }
        }
    }

    fun unbindDevice(fragmentActivity: FragmentActivity, serialNum: String) = viewModelScope.launch {
        repository.unbindDevice(serialNum).collectLatest {
            when (it) {
                is Result.Failure -> {
                    fragmentActivity.obtainViewModel().tryRefreshToken(it.code, "unbindDevice")
                }
                else -> {
                    unbindLiveData.postValue(Event(it))
                }
            }
        }
    }

    fun updateBaseDeviceInfo(fragmentActivity: FragmentActivity, deviceInfo: BaseDeviceInfo) = viewModelScope.launch {
        repository.updateBaseDeviceInfo(deviceInfo).collectLatest {
            // Unlike the other operations, every result is posted here, including a Failure, and
            // no token refresh is attempted. Observers of baseInfoLiveData must therefore handle
            // failures themselves.
            _baseInfoLiveData.postValue(Event(it))
        }
    }

    fun uploadDevices(fragmentActivity: FragmentActivity, list: List<RemoteUploadDevice>) = viewModelScope.launch {
        repository.uploadDevices(list).collectLatest {
            when (it) {
                is Result.Failure -> {
                    fragmentActivity.obtainViewModel().tryRefreshToken(it.code, "uploadDevices")
                }
                else -> {
                    uploadLiveData.postValue(Event(it))
                }
            }
        }
    }
}
