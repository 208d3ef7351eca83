/*
 * Holds the state of a live device page: it turns page actions into repository requests and
 * exposes their results and UI flags for data binding. Most device calls follow one pattern: a
 * private MutableLiveData request is set, and a public switchMap LiveData calls the repository
 * with that value, so each new request replaces the previous source and the repository is called
 * only while the result is observed. applyDeviceInfoEntry and applyDeviceAbility should run first,
 * since they fill the handle, channel, login model, option lists and levels that the setting
 * conversions and device calls rely on. Two RxJava streams, a per-second timer and an album
 * lookup, keep their subscriptions in composites that onCleared disposes.
 */
package hik.business.sight.tvisiononline.presentation

import android.content.Context
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import hik.business.sight.tvisiononline.data.online.FusionType
import hik.business.sight.tvisiononline.data.online.ImageMode
import hik.business.sight.tvisiononline.data.online.ImageParam
import hik.business.sight.tvisiononline.data.online.OnlineSettingEntity
import hik.business.sight.tvisiononline.data.online.OnlineSettingRepository
import hik.business.sight.tvisiononline.data.online.PseudoColor
import hik.business.sight.tvisiononline.data.online.RangingLevel
import hik.business.sight.tvisiononline.data.online.ScaleLevel
import hik.business.sight.tvisiononline.data.online.numLevelIndex
import hik.business.sight.tvisiononline.data.online.numLevelIndexAlt
import hik.business.sight.tvisiononline.data.online.numLevelToRange
import hik.business.sight.tvisiononline.data.online.numLevelToValue
import hik.business.sight.tvisiononline.data.online.normalizeMode
import hik.business.sight.tvisiononline.data.online.paletteFromName
import hik.business.sight.tvisiononline.data.online.pseudoColorFromCode
import hik.business.sight.tvisiononline.data.online.scaleLevelIndex
import hik.common.sight.businesscommon.Event
import hik.common.sight.businesscommon.GlobalState
import hik.common.sight.businesscommon.Resource
import hik.common.sight.businesscommon.album.source.AlbumDataSource
import hik.common.sight.businesscommon.entry.DeviceInfoEntry
import hik.common.sight.businesscommon.entry.LoginInfoModel
import hik.common.sight.businesscommon.login.LoginRepository
import hik.common.sight.businesscommon.login.deviceability.DeviceAbility
import app.log.Logger
import io.reactivex.Observable
import io.reactivex.SingleObserver
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

class OnlineViewModel(
        private val onlineRepository: OnlineSettingRepository,
        private val albumRepository: AlbumDataSource,
        private val loginRepository: LoginRepository) : ViewModel() {
    /**
     * Positions of the current brightness, contrast, saturation (used as the zoom scale position),
     * pseudo color and fusion choices; applyOnlineSetting fills them from a device setting and
     * buildOnlineSetting uses them as defaults.
     */
    var contrastIndex = 0
    var saturationIndex = 0
    var pseudoColorIndex = 0
    var fuseModeIndex = 0
    /**
     * Set only by applyDeviceInfoEntry; reading it before that call throws, which updateLiveData
     * can do when GlobalState has no current device.
     */
    lateinit var deviceInfoEntry: DeviceInfoEntry
    var loginInfoModel: LoginInfoModel? = null
        private set
    var deviceAbility: DeviceAbility? = null
        private set
    var isLoaded = false
    var minBrightness = 0
    var maxBrightness = 0
    var minContrast = 0
    var searching = false
    var minSaturation = 0
    var maxSaturation = 0
    var brightnessStep = 0
    var brightnessIndex = 0
    /**
     * Read once when the view model is built, so later changes to GlobalState.isEnabled are not
     * seen here.
     */
    val isGlobalEnabled: Boolean = GlobalState.isEnabled
    private val pageDisposable = io.reactivex.disposables.CompositeDisposable()
    var currentIndex = -2
    var previousIndex = -2
    var deviceNameResult: MutableLiveData<Event<Resource<String>>> = MutableLiveData()
    val refreshRequest: MutableLiveData<Event<Unit>> = MutableLiveData()
    val dismissEvent: MutableLiveData<Event<Unit>> = MutableLiveData()
    private var _playbackIndex: MutableLiveData<Event<Int>> = MutableLiveData()
    val playbackIndex: LiveData<Event<Int>>
        get() = _playbackIndex
    val pseudoFuseState: MutableLiveData<ImageMode> = MutableLiveData()
    /**
     * Defaults kept until applyDeviceAbility derives them from the device's level and digital zoom
     * range.
     */
    var brightnessLevel = RangingLevel.LV3
    var zoomLevel = ScaleLevel.LV3
    val manualControlSwitch = ObservableBoolean(true)
    val deviceInfoToggle = ObservableBoolean(false)
    /**
     * Options in ascending value order without duplicates, built by applyDeviceAbility; the index
     * fields are positions in these lists, and -1 means not found.
     */
    var fuseModeList: List<FusionType> = listOf()
    var pseudoColorList: List<PseudoColor> = listOf()

    // 请求查询信息
    private val onlineInfoRequest = MutableLiveData<Pair<Int, Int>>()
    /**
     * Queries the setting for the (handle, channel) pair set by requestDeviceInfo.
     */
    val onlineInfoLiveData = onlineInfoRequest.switchMap {
        onlineRepository.getOnlineSetting(it.first, it.second)
    }

    // 调节参数
    private val updateRequest = MutableLiveData<Pair<OnlineSettingEntity, ImageParam>>()
    val updateLiveData = updateRequest.switchMap {
        // This reads the handle of the app's current login and channelNo when it runs (the app
        // may have logged in again since the page opened). applyDeviceInfoEntry has to come first.
        onlineRepository.queryImageSetting((GlobalState.getCurrentDevice() ?: deviceInfoEntry).handle, channelNo, it)
    }

    // 登录request
    private val loginRequest = MutableLiveData<LoginInfoModel>()
    /**
     * Logs in with whatever model login last received; loginWithCurrentInfo feeds it the model
     * built in applyDeviceInfoEntry.
     */
    val loginLiveData = loginRequest.switchMap {
        loginRepository.loginDevice(it)
    }

    // 伪彩融合模式或者调节参数值
    private var _intValueState: MutableLiveData<Event<Int>> = MutableLiveData()
    val intValueState: LiveData<Event<Int>>
        get() = _intValueState

    // 调焦
    private val manualAdjustRequest = MutableLiveData<Unit>()
    val manualAdjustLiveData = manualAdjustRequest.switchMap {
        // Uses the page's own deviceHandle, not the current login's handle that requestDeviceInfo
        // prefers.
        onlineRepository.getOnlineSettingOfChannel(deviceHandle, channelNo)
    }

    // 刷新--显示通道状态信息
    private var _refreshState: MutableLiveData<Event<Boolean>> = MutableLiveData()
    val refreshState: LiveData<Event<Boolean>>
        get() = _refreshState

    // 设备id
    var deviceHandle = -1
    var channelNo = 1
    var deviceTypeDescription: String = ""
        private set
    var deviceName: String = ""
        private set

    val saturationEnabled: MutableLiveData<Boolean> = MutableLiveData(false)

    // 测距
    private val manualRangingRequest = MutableLiveData<Unit>()
    val manualRangingLiveData = manualRangingRequest.switchMap {
        onlineRepository.isAdjustable()
    }

    // 手动请求（并不发送请求）
    val manualEnabled: MutableLiveData<Boolean> = MutableLiveData(false)

    // 数字变倍
    val steplessDigitSwitch = ObservableBoolean(false)

    // 数字变倍请求
    private val steplessDigitRequest = MutableLiveData<Unit>()
    val steplessDigitLiveData = steplessDigitRequest.switchMap {
        onlineRepository.getSteplessSupport()
    }

    // 手动测距逻辑
    private val manualRangeRequest = MutableLiveData<Unit>()
    val manualRangeLiveData = manualRangeRequest.switchMap {
        onlineRepository.getSteplessEnable()
    }

    // 变倍范围请求逻辑
    private val zoomRangeRequest = MutableLiveData<Unit>()
    val zoomRangeLiveData = zoomRangeRequest.switchMap {
        onlineRepository.getSteplessRange()
    }

    // 变倍值请求逻辑
    private val zoomValueRequest = MutableLiveData<Unit>()
    val zoomValueLiveData = zoomValueRequest.switchMap {
        onlineRepository.getSteplessValue()
    }

    // 变倍值修改逻辑
    private val zoomPutRequest = MutableLiveData<Int>()
    val zoomPutLiveData = zoomPutRequest.switchMap {
        onlineRepository.setImageMode(it)
    }

    // 预搜索请求
    val searchEnabled: MutableLiveData<Boolean> = MutableLiveData(false)

    // 预搜索开关是否开启
    private val profileSearchRequest = MutableLiveData<Unit>()
    val profileSearchLiveData = profileSearchRequest.switchMap {
        onlineRepository.isSupportFuse()
    }

    // 手动测距开关修改
    private val manualPutRequest = MutableLiveData<Boolean>()
    /**
     * Fed true by activatePtzAdjust.
     */
    val manualPutLiveData = manualPutRequest.switchMap {
        onlineRepository.setSteplessEnable(it)
    }

    // 音量相关能力集
    val audioEnabled: MutableLiveData<Boolean> = MutableLiveData(false)

    // 获取音量能力集
    private val audioRequest = MutableLiveData<Unit>()
    val audioLiveData = audioRequest.switchMap {
        onlineRepository.getAudioCap()
    }

    private var _sceneFlag: MutableLiveData<Event<Boolean>> = MutableLiveData()
    val sceneFlag: LiveData<Event<Boolean>>
        get() = _sceneFlag

    val deviceNameLive: MutableLiveData<Event<String>> = MutableLiveData()

    val playButtonState = ObservableField(ViewStatus.InActive)
    val captureButtonState = ObservableField(ViewStatus.InActive)
    val recordButtonState = ObservableField(ViewStatus.InActive)
    val ptzButtonState = ObservableField(ViewStatus.InActive)
    val zoomButtonState = ObservableField(ViewStatus.InActive)
    val focusButtonState = ObservableField(ViewStatus.InActive)
    val presetButtonState = ObservableField(ViewStatus.InActive)
    val ptzAdjustButtonState = ObservableField(ViewStatus.InActive)

    val cruiseButtonState = ObservableField(ViewStatus.InActive)
    val trackButtonState = ObservableField(ViewStatus.InActive)
    val barToggle = ObservableBoolean(true)

    val ptzSpeedState: MutableLiveData<Int> = MutableLiveData(0)
    //初始全能力按钮总数
    var acitBtnsSum = 8

    /**
     * Marks all ten action buttons NotEnabled; resetAllActionButtons returns the same ten to
     * InActive, while resetCriticalButtons restores only capture, record, PTZ, zoom and PTZ
     * adjust.
     */
    fun disableAllActionButtons() {
        Logger.d("OnlineViewModel", "disableAllActionBtn")
        val allActionButtons = listOf(captureButtonState, recordButtonState, ptzButtonState, zoomButtonState, focusButtonState,
                presetButtonState, playButtonState, ptzAdjustButtonState, cruiseButtonState, trackButtonState)
        allActionButtons.forEach {
            it.set(ViewStatus.NotEnabled)
        }
    }

    fun resetAllActionButtons() {
        val allActionButtons = listOf(captureButtonState, recordButtonState, ptzButtonState, zoomButtonState, focusButtonState,
                presetButtonState, playButtonState, ptzAdjustButtonState, cruiseButtonState, trackButtonState)
        allActionButtons.forEach {
            it.set(ViewStatus.InActive)
        }
        Logger.d("OnlineViewModel", "wakeupAllActionBtn")
    }

    fun resetCriticalButtons() {
        val criticalButtons = listOf(captureButtonState, recordButtonState, ptzButtonState, zoomButtonState, ptzAdjustButtonState)
        criticalButtons.forEach {
            it.set(ViewStatus.InActive)
        }
    }

    /**
     * Only ever set to false, by the disallow methods or, for manual, by applyDeviceAbility, so
     * once computed acitBtnsSum can only go down.
     */
    private var allowPtz = true
    private var allowCapture = true
    private var allowRecord = true
    private var allowManual = true

    // 基础按钮数为 3，每个可用的能力再加 1
    private fun updateActionButtonCount() {
        // Example: after disallowPtz and disallowRecord, with manual and capture still allowed,
        // sum is 3 + 1 + 1 = 5.
        var sum = 3
        if (allowRecord) sum += 1
        if (allowManual) sum += 1
        if (allowCapture) sum += 1
        if (allowPtz) sum += 1
        acitBtnsSum = sum
    }

    fun isCaptureNotEnabled(): Boolean {
        return captureButtonState.get() == ViewStatus.NotEnabled
    }

    fun disallowPtz() {
        allowPtz = false
        updateActionButtonCount()
    }

    fun disallowCapture() {
        allowCapture = false
        updateActionButtonCount()
    }

    fun disallowRecord() {
        allowRecord = false
        updateActionButtonCount()
    }

    /**
     * Set at construction, so these three switchMap results call the repository as soon as they
     * are first observed, with no further action from the page.
     */
    init {
        manualRangingRequest.value = Unit
        profileSearchRequest.value = Unit
        steplessDigitRequest.value = Unit
    }

    fun requestDeviceInfo() {
        // The handle of the app's current login, which may be newer than the page's copy.
        onlineInfoRequest.value = Pair(GlobalState.getCurrentDevice()?.handle ?: deviceHandle, channelNo)
        deviceInfoToggle.set(false)
        Logger.d("OnlineViewModel", "getDeviceInfo start")
    }

    fun requestManualRange() {
        manualRangeRequest.value = Unit
    }

    // 生成预设参数
    fun buildOnlineSetting(ib: Int = brightnessIndex, ic: Int = contrastIndex,
                           isa: Int = saturationIndex, ifm: Int = fuseModeIndex, ipc: Int = pseudoColorIndex):
            OnlineSettingEntity {
        // Inverse of applyOnlineSetting: each index is turned back into a device value through the
        // current levels and lists.
        val buildSetting = OnlineSettingEntity()
        buildSetting.brightness = numLevelToValue(brightnessLevel, ib)
        // Brightness and contrast are both converted through brightnessLevel, while the saturation
        // index goes through zoomLevel to give zoomScale.
        buildSetting.contrast = numLevelToRange(brightnessLevel, ic)
        buildSetting.zoomScale = scaleLevelIndex(zoomLevel, isa)
        // An empty list or an index of -1, as indexOf returns for no match, leaves the field
        // unset; any other index must lie inside the list or the lookup throws.
        if (fuseModeList.isNotEmpty() && ifm != -1)
            buildSetting.dualOpticalFusion = fuseModeList[ifm]
        if (pseudoColorList.isNotEmpty() && ipc != -1)
            buildSetting.pseudoColor = pseudoColorList[ipc]
        return buildSetting
    }


    // 启动计时
    fun startTimer() {
        // Shows zero time at once; the first tick, at zero delay, then writes the same text again.
        timeText.set("${String.format(Locale.getDefault(), "%02d:%02d:%02d", 0, 0, 0)}")
        // Ticks t = 0, 1, 2 and so on once per second, delivered on the main thread; each call
        // starts another subscription, all held in timerDisposable until onCleared.
        Observable.interval(0, 1, java.util.concurrent.TimeUnit.SECONDS)
                .map { t -> t + 0 }
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : io.reactivex.Observer<Long> {
                    override fun onError(t: Throwable) {
                        timerDisposable.clear()
                        Logger.errorWithTrace("OnlineViewModel", "onError: ", t)
                    }

                    override fun onComplete() {
                        timerDisposable.clear()
                        barToggle.set(true)
                        Logger.i("OnlineViewModel", "onComplete: ")
                    }

                    override fun onNext(t: Long) {
                        requestCount.set(t.toInt())
                        // Blinks the bar: shown on odd seconds, hidden on even ones.
                        barToggle.set((t % 2) != 0L)
                        // Example: t = 3725 gives 01:02:05, since 3725 / 3600 = 1, 3725 / 60 % 60
                        // = 2 and 3725 % 60 = 5.
                        timeText.set("${String.format(Locale.getDefault(), "%02d:%02d:%02d",
                                t / 3600, t / 60 % 60, t % 60)}")
                        // From two hours on (7200 ticks) this holds on every tick, so infoStatus
                        // is posted once per second and the bar stays shown.
                        if (t >= 120 * 60) {
                            barToggle.set(true)
                            infoStatus.value = Event(Unit)
                        }
                    }

                    override fun onSubscribe(b1: io.reactivex.disposables.Disposable) {
                        timerDisposable.add(b1)
                    }
                })
    }


    fun loadDeviceName(context: Context) {
        // Posts the string from loadFirstThumbnailPath, or the error, to deviceNameResult; the
        // subscription sits in pageDisposable so onCleared drops it.
        albumRepository.loadFirstThumbnailPath(context)
                // 防止15s内没有回调
                .timeout(15, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<String> {
                    override fun onSuccess(t: String) {
                        deviceNameResult.value = (Event(Resource.success(t)))
                    }

                    override fun onSubscribe(b1: io.reactivex.disposables.Disposable) {
                        pageDisposable.add(b1)
                    }

                    // Also receives the TimeoutException when no result arrives within 15 seconds.
                    override fun onError(e1: Throwable) {
                        deviceNameResult.value = (Event(Resource.error(e1)))
                    }

                })
    }

    /**
     * Declared after startTimer but initialized with the object, before any method can run, so the
     * timer can always add to it.
     */
    val timerDisposable = io.reactivex.disposables.CompositeDisposable()
    /**
     * Holds the latest tick count, which is the seconds since the timer started.
     */
    var requestCount = AtomicInteger(0)
    var infoStatus: MutableLiveData<Event<Unit>> = MutableLiveData()
    var timeText: ObservableField<String> = ObservableField()
    var durationText: ObservableField<String> = ObservableField()

    /**
     * Should run before anything reads deviceInfoEntry, loginInfoModel or channelNo; it copies the
     * entry's handle, channel, name and ability into this view model and builds the login model
     * that loginWithCurrentInfo uses.
     */
    fun applyDeviceInfoEntry(deviceInfoEntry: DeviceInfoEntry) {
        this.deviceInfoEntry = deviceInfoEntry
        deviceHandle = deviceInfoEntry.handle
        loginInfoModel = LoginInfoModel(deviceInfoEntry.ipAddress, deviceInfoEntry.port, deviceInfoEntry.userName, deviceInfoEntry.psw, deviceInfoEntry.handle, deviceInfoEntry.channelNo, deviceInfoEntry.serialNo)
        channelNo = deviceInfoEntry.channelNo
        deviceName = deviceInfoEntry.deviceName
        deviceAbility = deviceInfoEntry.deviceInfoAbility
        deviceTypeDescription = deviceInfoEntry.deviceTypeDescription
    }

    fun showChannelState() {
        _refreshState.value = Event(true)
    }

    /**
     * Reverse of buildOnlineSetting; a null source leaves every index as it was. Call it after
     * applyDeviceAbility so the levels and lists match the device.
     */
    fun applyOnlineSetting(source: OnlineSettingEntity?) {
        source?.let {
            brightnessIndex = numLevelIndex(brightnessLevel, it.brightness)
            Logger.d("OnlineViewModel", "brightnessIndex111111111111111111 $brightnessIndex")
            contrastIndex = numLevelIndexAlt(brightnessLevel, it.contrast)
            saturationIndex = normalizeMode(it.zoomScale)
            // indexOf gives -1 when the value is missing from the list, which buildOnlineSetting
            // then skips.
            pseudoColorIndex = pseudoColorList.indexOf(it.pseudoColor)
            fuseModeIndex = fuseModeList.indexOf(it.dualOpticalFusion)
        }
    }

    fun applyDeviceAbility(deviceAbility: DeviceAbility) {
        // Each present ability sets one bit: pseudo color 1, fusion 2.
        val abArr = intArrayOf(
                if (deviceAbility.pseudoColor != null) 1 else 0,
                if (deviceAbility.fuseMode != null) 1 else 0)
        val ab = abArr[0] + abArr[1] * 2
        // Example: fusion alone gives ab = 2 and Fuse; both give 3 and PseudoFuse, and neither (0)
        // also falls to PseudoFuse.
        val imgMode = when (ab) {
            1 -> ImageMode.Pseudo
            2 -> ImageMode.Fuse
            else -> ImageMode.PseudoFuse
        }
        pseudoFuseState.value = imgMode
        // Levels other than 3, 5 and 10 fall back to LV3.
        brightnessLevel = when (deviceAbility.level) {
            3 -> RangingLevel.LV3
            5 -> RangingLevel.LV5
            10 -> RangingLevel.LV10
            else -> RangingLevel.LV3
        }
        deviceAbility.digitalZoom?.let {
            // The zoom level is the count of comma-separated entries: 1,2,4,8 has 4 and gives LV4,
            // and counts outside 3 to 5 give LV3. Without digitalZoom the previous zoomLevel
            // stays.
            val size = it.range.split(",").size
            zoomLevel = when (size) {
                3 -> ScaleLevel.LV3
                4 -> ScaleLevel.LV4
                5 -> ScaleLevel.LV5
                else -> ScaleLevel.LV3
            }
        }
        manualControlSwitch.set(deviceAbility.isSupportManualControl)
        // Only a device without manual control changes the button count; support never raises it
        // back.
        if (!deviceAbility.isSupportManualControl) {
            allowManual = false
            updateActionButtonCount()
        }
        deviceAbility.pseudoColor?.range?.let {
            // Each entry is trimmed and parsed as an integer code, so a non-numeric entry throws
            // NumberFormatException; sorting before distinct keeps ascending order, since distinct
            // keeps first occurrences.
            pseudoColorList = it.split(",").map {
                pseudoColorFromCode(it.trim().toInt())
            }.sortedBy { it.value }.distinct()

            Logger.d("OnlineViewModel", "pseudoColorList $pseudoColorList")
        }
        deviceAbility.fuseMode?.let {
            // Same shape as the pseudo color list, but entries are looked up by name and sorted by
            // getValue().
            fuseModeList = it.split(",").map {
                paletteFromName(it.trim())
            }.sortedBy { it.getValue() }.distinct()

            Logger.d("OnlineViewModel", "fuseList $fuseModeList")
        }
    }

    /**
     * Only emits the position for the view; no device request is sent here.
     */
    fun postPseudoColorIndex(position: Int) {
        _intValueState.value = Event(position)
    }

    /**
     * Sends the value to setImageMode through zoomPutLiveData.
     */
    fun postZoomValue(value: Int) {
        zoomPutRequest.value = value
    }

    fun postChannelIndex(position: Int) {
        _playbackIndex.value = Event(position)
    }

    fun updateDeviceParam(onlineSettingEntity: OnlineSettingEntity, onlineCommand: ImageParam) {
        // Triggers updateLiveData, which passes this whole pair to queryImageSetting with the
        // current handle and channel.
        updateRequest.value = Pair(onlineSettingEntity, onlineCommand)
        val message = "执行了设置对比度： updateDeviceParam：  ${updateRequest.value}"
    }

    fun activatePtzAdjust() {
        // Marks PTZ adjust active and asks the device to turn stepless enable on through
        // manualPutLiveData.
        ptzAdjustButtonState.set(ViewStatus.Active)
        manualPutRequest.value = true
    }

    override fun onCleared() {
        super.onCleared()
        // dispose, unlike clear, also disposes any subscription added later, so a timer or lookup
        // started after this stops at once.
        pageDisposable.dispose()
        timerDisposable.dispose()
    }

    fun login(loginInfoModel: LoginInfoModel) {
        loginRequest.value = loginInfoModel
    }

    fun activateFocusButton() {
        // Marks focus active and reloads the channel's setting through manualAdjustLiveData.
        focusButtonState.set(ViewStatus.Active)
        manualAdjustRequest.value = Unit
    }

    fun loginWithCurrentInfo() {
        // Does nothing until applyDeviceInfoEntry has built loginInfoModel.
        loginInfoModel?.let {
            login(it)
        }
    }

    fun requestZoomValue() {
        zoomValueRequest.value = Unit
    }

    fun requestZoomRange() {
        zoomRangeRequest.value = Unit
    }

    fun requestAudioAbility() {
        audioRequest.value = Unit
    }

    /** Stepless digital zoom: whether the device has it, and its range and value as last reported or set. */
    val steplessZoomSupported: MutableLiveData<Boolean?> = MutableLiveData()
    var steplessZoomValue = 0
    var steplessZoomMin = 0
    var steplessZoomMax = 0
    var lastSteplessZoomValue = 0

    /**
     * Only records the last value; steplessZoomValue is left as is, unlike
     * updateSteplessZoomValue, which sets both.
     */
    fun updateSteplessZoomDefault(value: Int) {
        lastSteplessZoomValue = value
    }

    fun updateSteplessZoomMax(value: Int) {
        steplessZoomMax = value
    }

    fun updateSteplessZoomMin(value: Int) {
        steplessZoomMin = value
    }

    fun updateSteplessZoomValue(value: Int) {
        steplessZoomValue = value
        lastSteplessZoomValue = value
    }

    /** Path of the photo just taken. */
    val capturedPicture: MutableLiveData<Event<String>> = MutableLiveData()
    val imageShowing: MutableLiveData<Boolean> = MutableLiveData(false)

    fun hideImageShow() {
        imageShowing.value = false
    }

    /** The live stream asked for: 0 the main stream. */
    val streamType = 0

    /** Asks the device again for what the page offers: audio. */
    fun refreshCapabilities() {
        // Only the audio ability is requested again here.
        requestAudioAbility()
    }

    companion object
}
