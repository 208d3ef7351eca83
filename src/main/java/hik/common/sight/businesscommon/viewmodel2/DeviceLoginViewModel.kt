/*
 * Runs two independent request pipelines for device login. requestLogin feeds loginInfoInput, and
 * switchMap turns each LoginInfoModel into a LoginRepository.loginDevice call exposed as
 * loginInfo. requestDeviceAbility feeds abilityInput, which turns into a
 * DeviceAbilityRepo.getDeviceAbility call on the model's handle and channelNo, exposed as
 * cameraParaResult. A new input replaces the previous source, so only the latest request's result
 * is observed. toDeviceAbility then turns a received CAMERAPARA into a DeviceAbility. The two
 * pipelines share no state, but the ability request needs the handle a login produced.
 */
package hik.common.sight.businesscommon.viewmodel2

import android.os.AsyncTask
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import hik.common.sight.businesscommon.DataResource
import hik.common.sight.businesscommon.Event
import hik.common.sight.businesscommon.SettingConfig
import hik.common.sight.businesscommon.entry.LoginInfoModel
import hik.common.sight.businesscommon.login.LoginRepository
import hik.common.sight.businesscommon.login.deviceability.DeviceAbility
import hik.common.sight.businesscommon.login.deviceability.DeviceAbilityRepo
import hik.common.sight.businesscommon.login.deviceability.DeviceAbilityRepoImpl
import hik.common.sight.businesscommon.login.deviceability.xmldao.CAMERAPARA
import io.reactivex.disposables.CompositeDisposable
import app.log.Logger

/**
 * The default repositories run on AsyncTask.SERIAL_EXECUTOR. settingConfig has no default, so
 * callers who rely on the defaults must pass it by name.
 */
class DeviceLoginViewModel(
        repository: LoginRepository = LoginRepository(AsyncTask.SERIAL_EXECUTOR),
        deviceAbilityRepo: DeviceAbilityRepo = DeviceAbilityRepoImpl(AsyncTask.SERIAL_EXECUTOR),
        settingConfig: SettingConfig
) : ViewModel() {

    companion object

    private val loginRepository = repository
    private val deviceAbilityRepo = deviceAbilityRepo
    private val settingConfig = settingConfig
    private val disposables = CompositeDisposable()
    private val loginInfoInput = MutableLiveData<LoginInfoModel>()


    val loginInfo = loginInfoInput.switchMap { input ->
        loginDevice(input)
    }
    private val abilityInput = MutableLiveData<LoginInfoModel>()

    val cameraParaResult: LiveData<Event<DataResource<CAMERAPARA>>> =
            abilityInput.switchMap { param ->
                fetchDeviceAbility(param)
            }


    private fun fetchDeviceAbility(loginInfoModel: LoginInfoModel): LiveData<Event<DataResource<CAMERAPARA>>> {
        // handle and channelNo come from the LoginInfoModel, so it should come from a completed
        // login.
        return deviceAbilityRepo.getDeviceAbility(loginInfoModel.handle, loginInfoModel.channelNo)
    }


    private fun loginDevice(loginInfoModel: LoginInfoModel): LiveData<Event<DataResource<LoginInfoModel>>> {
        return loginRepository.loginDevice(loginInfoModel)
    }

    /**
     * Level and mode values are copied as they are from the first channel entry. GPS, FFC and
     * laser support are derived only from whether their sections are non-null. For example, a null
     * laserConfig gives supportLaser = false.
     */
    fun toDeviceAbility(camerapara: CAMERAPARA): DeviceAbility {
        val brightnessLevel = camerapara.channelList.channelEntry.brightnessLevel
        val contrastLevel = camerapara.channelList.channelEntry.contrastLevel
        val digitalZoom = camerapara.channelList.channelEntry.digitalZoom
        val supportGps = camerapara.channelList.channelEntry.isSupportGPSControl != null
        val fuseMode = camerapara.channelList.channelEntry.fuseMode
        val paleteMode = camerapara.channelList.channelEntry.paletteMode
        val supportFFC = camerapara.channelList.channelEntry.ffcParam != null
        val supportLaser = camerapara.channelList.channelEntry.laserConfig != null
        val supportTempGearRange = camerapara.channelList.channelEntry.gearRange
        Logger.i("gearRange", "gearRange $supportTempGearRange")
        // The argument order must match DeviceAbility's constructor, and the value read from
        // gearRange fills the supportTempGearRange slot.
        return DeviceAbility(
                brightnessLevel,
                contrastLevel,
                digitalZoom,
                supportGps,
                fuseMode,
                paleteMode,
                supportFFC,
                supportLaser,
                supportTempGearRange
        )

    }

    fun requestDeviceAbility(loginInfoModel: LoginInfoModel) {
        // Uses value, so this must be called on the main thread.
        abilityInput.value = loginInfoModel
    }

    fun requestLogin(loginInfoModel: LoginInfoModel) {
        // Uses postValue, so it can be called from any thread. If several posts happen before the
        // main thread runs, only the last model triggers a login.
        loginInfoInput.postValue(loginInfoModel)
    }
}
