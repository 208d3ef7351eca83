/*
 * Activates a device with the password bound to the view. Calling setActiveTrigger pushes a value
 * into activeResultInput. switchMap then calls selectActiveSource, which picks the LoginRepository
 * call by isSadpDevice, and activeResult emits that call's result. serialNo, ipAddress and
 * password must be set before the trigger, because they are read only at that moment.
 */
package hik.common.sight.businesscommon.viewmodel2

import android.view.View
import androidx.databinding.ObservableField
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import hik.common.sight.businesscommon.DataResource
import hik.common.sight.businesscommon.Event
import hik.common.sight.businesscommon.login.LoginRepository
import hik.common.sight.uicommon.widget.DebouncedClickListener2
import app.log.Logger

class ActiveViewModel(
        private val loginRepository: LoginRepository
) : ViewModel() {
    private val ipAddressField = ObservableBoolean()
    private val portField = ObservableBoolean()
    val password = ObservableField<String>()
    private val confirmPassword = ObservableField<String?>()

    var serialNo = ""

    var ipAddress = ""
    private var isSadpDevice: Boolean? = true

    companion object {
        private const val TAG = "ActiveViewModel"
    }

    private val activeResultInput = MutableLiveData<Boolean>()

    private val activeStatus = MutableLiveData<Event<Boolean>>()

    /**
     * A new LiveData source is built on each trigger, even for the same Boolean, and the previous
     * one stops being observed.
     */
    val activeResult: LiveData<Event<DataResource<Boolean>>> =
        activeResultInput.switchMap { input ->
            selectActiveSource(input)
        }

    private var clickListener = object : DebouncedClickListener2() {
        override fun onDebouncedClick(v: View?) {
            TODO("not implemented")
        }
    }

    /**
     * The input value is ignored. When isSadpDevice is false or null, activation goes through the
     * IP address; when it is true, which is the default, activation goes through the serial
     * number.
     */
    private fun selectActiveSource(input: Boolean?): LiveData<Event<DataResource<Boolean>>> {
        Logger.d(TAG, "serialNo:$serialNo ,isSadpDevice:$isSadpDevice")
        return if (isSadpDevice != true) loginRepository.activeDeviceByIpAndPassword(
            ipAddress,
            password.get().toString()
        )
        else loginRepository.activeDevice(password.get().toString(), serialNo)
    }

    fun setActiveTrigger(input: Boolean) {
        // Setting value must happen on the main thread. It triggers a new activation request each
        // time.
        activeResultInput.value = input
    }
}
