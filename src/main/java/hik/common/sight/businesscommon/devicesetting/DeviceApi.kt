/*
 * Declares the device-settings contract that callers use to read and change a connected device's
 * state. Every query and setter returns a LiveData of an Event-wrapped DataResource, so results
 * arrive by observation and are not returned directly. Getters cover capability flags, the
 * date-time overlay, device info and time, laser, image channel and icon. Setters return a
 * ResponseStatus result, except setFocusMode and isSupported, which return a Boolean result. This
 * file holds no state and sets no call order.
 */
package hik.common.sight.businesscommon.devicesetting

import androidx.lifecycle.LiveData
import hik.common.sight.businesscommon.DataResource
import hik.common.sight.businesscommon.Event
import hik.common.sight.businesscommon.device.DateTimeOverlay
import hik.common.sight.businesscommon.device.DeviceIcon
import hik.common.sight.businesscommon.device.DeviceTime
import hik.common.sight.businesscommon.device.ImageChannel
import hik.common.sight.businesscommon.device.LaserCap
import hik.common.sight.businesscommon.entry.DeviceCapabilities
import hik.common.sight.businesscommon.entry.DeviceInfoFromISAPI
import hik.common.sight.businesscommon.login.deviceability.ResponseStatus

interface DeviceApi {

    fun getFeatureSupported(): LiveData<Event<DataResource<Boolean>>>

    fun getDateTimeOverlay(): LiveData<Event<DataResource<DateTimeOverlay>>>

    fun getDeviceInfo(): LiveData<Event<DataResource<DeviceInfoFromISAPI>>>

    fun getDeviceTime(): LiveData<Event<DataResource<DeviceTime>>>

    fun getLaserCap(): LiveData<Event<DataResource<LaserCap>>>

    fun getDeviceCapabilities(): LiveData<Event<DataResource<DeviceCapabilities>>>

    fun getImageChannel(): LiveData<Event<DataResource<ImageChannel>>>

    fun isLaserEnabled(): LiveData<Event<DataResource<Boolean>>>

    fun getDeviceIcon(): LiveData<Event<DataResource<DeviceIcon>>>

    /**
     * The focus mode, the voltage ceiling and whether the device supports auto focus all go in one
     * call, so implementations get the full focus context at once.
     */
    fun setFocusMode(
        mode: Int, voltageMax: Int, deviceSupportAutoFocus: Boolean
    ): LiveData<Event<DataResource<Boolean>>>

    /**
     * The raw image bytes are handed over as they are, and the outcome comes back as a
     * ResponseStatus.
     */
    fun uploadImage(
        byteArray: ByteArray
    ): LiveData<Event<DataResource<ResponseStatus>>>

    /**
     * The acceleration mode and the drag-zoom value are checked together, and a single Boolean
     * comes back for the pair.
     */
    fun isSupported(
            accelerateMode: Int,
            dragZoom: Int
    ): LiveData<Event<DataResource<Boolean>>>

    fun setDateTimeOverlay(
            param: DateTimeOverlay
    ): LiveData<Event<DataResource<ResponseStatus>>>

    fun setChannelNo(channelNo: Int): LiveData<Event<DataResource<ResponseStatus>>>

    fun setDeviceEnabled(enabled: Boolean): LiveData<Event<DataResource<ResponseStatus>>>

    fun setDeviceName(deviceName: String): LiveData<Event<DataResource<ResponseStatus>>>

    fun setDeviceTime(deviceTime: DeviceTime): LiveData<Event<DataResource<ResponseStatus>>>

    companion object {

    }
}
