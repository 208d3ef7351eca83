/*
 * Declares the device-settings queries and commands for the online view. These cover image
 * settings per channel, image mode, stepless value, range, support and enable state,
 * adjustability, audio capability and fuse support. Every call returns LiveData whose value is an
 * Event wrapping a DataResource, so results reach an observer asynchronously rather than as direct
 * return values.
 */
package hik.business.sight.tvisiononline.data.online

import androidx.lifecycle.LiveData

import hik.common.sight.businesscommon.DataResource
import hik.common.sight.businesscommon.Event
import hik.common.sight.businesscommon.device.AudioCap
import hik.common.sight.businesscommon.device.SteplessRange
import hik.common.sight.businesscommon.device.SteplessSupport
import hik.common.sight.businesscommon.device.SteplessValue
import hik.common.sight.businesscommon.login.deviceability.ResponseStatus

interface OnlineSettingRepository {
    fun getOnlineSetting(channel: Int, modeType: Int): LiveData<Event<DataResource<OnlineSettingEntity>>>
    fun setImageMode(mode: Int): LiveData<Event<DataResource<ResponseStatus>>>

    /**
     * Unlike getOnlineSetting, this also takes a Pair of an OnlineSettingEntity and the ImageParam
     * it concerns.
     */
    fun queryImageSetting(channel: Int, modeType: Int, transformFunc: Pair<OnlineSettingEntity, ImageParam>): LiveData<Event<DataResource<OnlineSettingEntity>>>
    fun getOnlineSettingOfChannel(channel: Int, enableFlag: Int): LiveData<Event<DataResource<OnlineSettingEntity>>>

    fun getSteplessValue(): LiveData<Event<DataResource<SteplessValue>>>
    fun getSteplessRange(): LiveData<Event<DataResource<SteplessRange>>>
    fun getSteplessSupport(): LiveData<Event<DataResource<SteplessSupport>>>

    fun setSteplessEnable(enableCommand: Boolean): LiveData<Event<DataResource<ResponseStatus>>>
    fun getSteplessEnable(): LiveData<Event<DataResource<Boolean>>>

    fun isAdjustable(): LiveData<Event<DataResource<Boolean>>>

    fun getAudioCap(): LiveData<Event<DataResource<AudioCap>>>

    fun isSupportFuse(): LiveData<Event<DataResource<Boolean>>>
}
