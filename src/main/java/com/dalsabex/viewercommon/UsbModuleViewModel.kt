/*
 * Connects the repository of a single USB module to LiveData holders that screens observe. Each
 * public action launches a coroutine, collects the matching repository flow, turns the answer into
 * a Result2 success or a failure with a fixed message, and writes it to one holder. Several
 * actions write to the same holder, so the call that finished last decides what observers see
 * there. The reads of image enhancement, thermometry basics and video adjust mode also store the
 * returned object in a public field before posting, and the preview-page getters expose those
 * fields. The device-Id calls take the last repository item on Dispatchers.IO and post it with
 * postValue, and none of them uses the device or module Id to pick a module.
 */
package com.dalsabex.viewercommon

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.log.Logger
import com.dalsabex.modulelib.ModuleKey
import com.dalsabex.modulelib.UsbModuleInfo
import com.dalsabex.modulelib.model.ChannelState
import com.dalsabex.modulelib.model.HotspotInfo
import com.dalsabex.modulelib.model.ModeState
import com.dalsabex.modulelib.model.ModelInfo
import com.dalsabex.modulelib.model.RecordInfo
import com.dalsabex.modulelib.model.ThermometryRegionExpertBean
import com.dalsabex.viewercommon.resource.Result2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.launch

/**
 * Usb模块的数据模型
 */
class UsbModuleViewModel(private val repository: UsbModuleRepository) : ViewModel() {
    /**
     * Each accessor below returns the private mutable holder named in its body, not a read-only
     * view, so a caller can both observe it and write into it.
     */
    companion object {
        /**
         * TAG is the simple class name, and isNegativeMode uses it as the log tag.
         */
        @JvmStatic
        private val TAG = UsbModuleViewModel::class.java.simpleName

        // The holders the flow steps of this class post to, read from outside the class.
        fun readPreviewStatus(viewModel: UsbModuleViewModel) = viewModel.m_mutablePreviewStatusLive
        /**
         * setThermometryBasic writes its result here, success or failure.
         */
        fun readThermometryData(viewModel: UsbModuleViewModel) = viewModel.m_mutableHigTemperat
        /**
         * openUsbModule sets this status text while it opens the module and clears it when it
         * completes, and setThermometryBasic sets it to its logicTag on success.
         */
        fun readStatusText(viewModel: UsbModuleViewModel) = viewModel.m_mutableStateText
        fun readSerialNumber(viewModel: UsbModuleViewModel) = viewModel.m_mutableStateText
        fun readManualAdjustResult(viewModel: UsbModuleViewModel) = viewModel.m_mutablemanualAdjustLive
        /**
         * openUsbModule writes its result here, and connectResult exposes the same holder.
         */
        fun readStatusCode(viewModel: UsbModuleViewModel) = viewModel.m_mutableStatusCode
        fun readFirmwareVersion(viewModel: UsbModuleViewModel) = viewModel.m_mutableStatusCode
        /**
         * m_errorLive receives the outcome messages of the brightness, contrast and enhancement
         * setters, including successes, so it carries more than errors.
         */
        fun readToastMessage(viewModel: UsbModuleViewModel) = viewModel.m_errorLive
        /**
         * Only getSystemHardwareServer fills this, with the first network interface's IP.
         */
        fun readIpAddress(viewModel: UsbModuleViewModel) = viewModel.m_mutableIp
        fun readModuleInfo(viewModel: UsbModuleViewModel) = viewModel.m_mutableUsbmoduleInfo
        fun readImageEnhancement(viewModel: UsbModuleViewModel) = viewModel.m_mutableImageEnhancementLive
        fun readImageVideoAdjust(viewModel: UsbModuleViewModel) = viewModel.m_mutableImageVideoAdjustLive
        /**
         * getImageContrast() posts a text message here, not the raw number.
         */
        fun readContrastData(viewModel: UsbModuleViewModel) = viewModel.m_mutableImageAdjust
        fun readBrightnessSettings(viewModel: UsbModuleViewModel) = viewModel.m_mutableBrightnessATCLumi
        /**
         * getThermometryBasic posts the HotspotInfo it reads here, after it has cached it in
         * thermometryBasicBean.
         */
        fun readThermometryBasic(viewModel: UsbModuleViewModel) = viewModel.m_mutableTemperatureSetLive
    }

    /**
     * This is viewModelScope under another name, so these jobs are cancelled when the view model
     * is cleared and a late answer is then not posted.
     */
    private val scope = viewModelScope

    /**
     * Only the device-Id calls move their flow block onto this dispatcher through flowOn. Their
     * collect step still runs in the launching coroutine's context.
     */
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * 关闭USB模块数据。
     */
    private val closeUsbModuleData = MutableLiveData<Result2<String>>()
    /**
     * This returns the holder itself, so callers can also set values on it.
     */
    fun readCloseUsbModuleData(): MutableLiveData<Result2<String>> {
        return closeUsbModuleData
    }

    /**
     * 关闭USB模块。
     *
     * @param deviceId 设备Id。
     */
    fun closeUsbModule(deviceId: String) {
        // The launched Job is discarded, so a caller cannot wait for this close or cancel it.
        scope.launch {
            flow {
                // The interactor ignores deviceId and takes the last item of the repository's
                // close flow. If that flow ends empty, last() throws, the empty catch below
                // swallows the error, and nothing is posted.
                val result: Result2<String> = closeDeviceUsbModuleInteractor(deviceId)
                emit(result)
            }.flowOn(dispatcher).onStart {
            }.catch {
            }.onCompletion {
            }.collect {
                // postValue delivers the value on the main thread later, and if two posts come
                // before delivery, only the second one is seen.
                closeUsbModuleData.postValue(it)
            }
        }
    }

    /**
     * 亮度读取数据。
     */
    private val loadBrightnessData = MutableLiveData<Result2<Int>>()

    /**
     * 读取亮度数据。
     */
    fun readLoadProgress(): MutableLiveData<Result2<Int>> {
        // Only the two-argument getImageBrightNess fills this holder, and getLoadProgressLive
        // leads here as well.
        return loadBrightnessData
    }

    /**
     * 当前读取亮度值。
     *
     * @param deviceId 设备Id。
     * @param usbModuleId usbModule链接的Id。
     */
    fun getImageBrightNess(deviceId: String, usbModuleId: String) {
        scope.launch {
            flow {
                // The raw last Result2 of the brightness flow is taken without the answer()
                // mapping, so an Error keeps its own code and message instead of a fixed one.
                val result: Result2<Int> = getDeviceUsbModuleBrightnessInteractor(deviceId, usbModuleId)
                emit(result)
            }.flowOn(dispatcher).onStart {
            }.catch {
            }.onCompletion {
            }.collect {
                loadBrightnessData.postValue(it)
            }
        }
    }

    /**
     * 对比度读取数据。
     */
    private val contrastData = MutableLiveData<Result2<Int>>()

    /**
     * 读取对比数据。
     */
    fun readExposureValue(): MutableLiveData<Result2<Int>> {
        // Only the two-argument getImageContrast fills this holder, and getExposureValueLive also
        // returns it.
        return contrastData
    }

    /**
     * 当前读取对比度值。
     *
     * @param deviceId 设备Id。
     * @param usbModuleId usbModule链接的Id。
     */
    fun getImageContrast(deviceId: String, usbModuleId: String) {
        scope.launch {
            flow {
                val result: Result2<Int> = getDeviceUsbModuleContrastInteractor(deviceId, usbModuleId)
                emit(result)
            }.flowOn(dispatcher).onStart {
            }.catch {
            }.onCompletion {
            }.collect {
                contrastData.postValue(it)
            }
        }
    }

    /**
     * 增强数据。
     */
    private val enhanceData = MutableLiveData<Result2<RecordInfo>>()

    /**
     * 读取增强数据。
     */
    fun readGainsValue(): MutableLiveData<Result2<RecordInfo>> {
        // Both the enhancement toggle and isNegativeMode write to enhanceData, so it holds the
        // record from whichever finished last.
        return enhanceData
    }

    /**
     * 是否增强。
     *
     * @param deviceId 设备Id。
     * @param usbModuleId usbModule链接的Id。
     * @param isEnhance 是否增强。
     */
    fun getImageEnhancement(
        deviceId: String?,
        usbModuleId: String?,
        isEnhance: Boolean
    ) {
        scope.launch {
            flow {
                // This reads the enhancement record, sets its level to 1 or 0, writes it and reads
                // it back. The posted value is that read-back or the first step that did not
                // succeed.
                val result: Result2<RecordInfo> =
                    enableUsbModuleVideoEnhanceInteractor(deviceId, usbModuleId, isEnhance)
                emit(result)
            }.flowOn(dispatcher).onStart {
            }.catch {
            }.onCompletion {
            }.collect {
                enhanceData.postValue(it)
            }
        }
    }


    /**
     * 是否负片模式。
     *
     * @param deviceId 设备Id。
     * @param usbModuleId usbModule链接的Id。
     * @param isNegative 是否负片(true代表负片模式, false代表非负片模式)。
     */
    fun isNegativeMode(
        deviceId: String?,
        usbModuleId: String?,
        isNegative: Boolean
    ) {
        scope.launch {
            flow {
                val result: Result2<RecordInfo> =
                    enableUsbModuleNegativeModeInteractor(deviceId, usbModuleId, isNegative)
                emit(result)
            }.flowOn(dispatcher).catch {
                // Unlike the sibling calls, this one logs a thrown error with its trace. It still
                // posts nothing, so enhanceData keeps its previous value.
                Logger.errorWithTrace(TAG, "isNegativeMode error.", it)
                it.printStackTrace()
            }.collect {
                // An observer cannot tell from this holder whether the record came from the
                // negative-mode call or from the enhancement toggle.
                enhanceData.postValue(it)
            }
        }
    }

    /**
     * This holds the last successful read of the video adjust mode and stays a default ModeState
     * until getImageVideoAdjust succeeds. setImageVideoAdjust does not update it.
     */
    var imageVideoAdjustBean = ModeState()
    /**
     * getThermometryBasic replaces this only on success, and thermometryBasic and alarmSetting
     * both return it.
     */
    var thermometryBasicBean = HotspotInfo()
    /**
     * getImageEnhancement replaces this only on success. The enhancement toggle and the
     * negative-mode call do not touch it.
     */
    var imageEnhancementBean = RecordInfo()
    private var tPChannelsList: List<ThermometryRegionExpertBean> = ArrayList()

    /**
     * 当前状态文案
     */
    private val m_mutableStateText = MutableLiveData<String>()
    val statusTextLive: LiveData<String> = m_mutableStateText
    // What the hardware-server flow step (SystemHardwareServerCollector) posts.
    val statusText = MutableLiveData<Result2<ChannelState>>()

    private val m_mutableBrightness = MutableLiveData<Int>()
    /**
     * 模块软件版本号
     */
    private val m_mutableSoftWareVersion = MutableLiveData<String>()
    val softWareVersionLive: LiveData<String> = m_mutableSoftWareVersion

    /**
     * 模块信息
     */
    private val m_mutableUsbmoduleInfo = SingleEventLiveData<Result2<UsbModuleInfo>>()
    /**
     * getUsbModuleInfo fills this holder, and moduleInfoResult returns the same view.
     */
    val m_usbmoduleInfoLive: LiveData<Result2<UsbModuleInfo>> = m_mutableUsbmoduleInfo


    /**
     * 模块序列号
     */
    private val m_mutableSerialNumberLive = SingleEventLiveData<Result2<String>>()
    val  m_serialNumberLive: LiveData<Result2<String>> = m_mutableSerialNumberLive


    /**
     * 获取图像亮度
     */
    private val m_mutableBrightnessATCLumi = SingleEventLiveData<Result2<String>>()
    val m_brightnessATCLumiLive: LiveData<Result2<String>> = m_mutableBrightnessATCLumi


    /**
     * 获取图像对比度
     */
    private val m_mutableImageAdjust = SingleEventLiveData<Result2<String>>()
    val m_ImageAdjustLive: LiveData<Result2<String>> = m_mutableImageAdjust


    /**
     * 获取图像亮度调节模式
     */
    private val m_mutableImageAdjustMod = SingleEventLiveData<Result2<String>>()
    /**
     * setImageVideoAdjust writes here, and its success carries a fixed message, not the mode.
     */
    val m_ImageAdjustModLive: LiveData<Result2<String>> = m_mutableImageAdjustMod

    /**
     * 获取与设置图像高温跟踪测温信息
     */
    private val m_mutableHigTemperat = MutableLiveData<Result2<String>>()
    val m_HigTemperatLive: LiveData<Result2<String>> = m_mutableHigTemperat

    /**
     * 获取预览状态
     */
    private val m_mutablePreviewState = MutableLiveData<Result2<String>>()
    /**
     * Both closeUsbModule() and stopStreamPreview() write here, and disconnectResult exposes it,
     * so a stop-preview result also reaches disconnect observers.
     */
    val m_PreviewStateLive: LiveData<Result2<String>> = m_mutablePreviewState

    /**
     * 获取图像增强
     */
    private val m_mutableImageEnhancementLive = SingleEventLiveData<Result2<RecordInfo>>()
    val m_imageEnhancementLive: LiveData<Result2<RecordInfo>> = m_mutableImageEnhancementLive

    /**
     * 获取手动调节
     */
    private val m_mutablemanualAdjustLive = SingleEventLiveData<Result2<String>>()
    val m_manualAdjustLive: LiveData<Result2<String>> = m_mutablemanualAdjustLive

    /**
     * 设置测温基本信息
     */
    private val m_mutableTemperatureSetLive = SingleEventLiveData<Result2<HotspotInfo>>()
    val m_temperatureSetLive: LiveData<Result2<HotspotInfo>> = m_mutableTemperatureSetLive
    /**
     * 获取设置测温信息
     */
    private val m_mutableTemperatureSetLiveData = SingleEventLiveData<Result2<Int>>()
    val m_temperatureSetLiveData: LiveData<Result2<Int>> = m_mutableTemperatureSetLiveData

    /**
     * 获取光学预览状态
     */
    private val m_mutablePreviewStatusLive = MutableLiveData<Result2<String>>()
    val m_previewStatusLive: LiveData<Result2<String>> = m_mutablePreviewStatusLive

    /**
     * 获取光学提示错误信息
     */
    private val m_mutableShowerror = MutableLiveData<Result2<String>>()
    val m_showErrorLive: LiveData<Result2<String>> = m_mutableShowerror

    /**
     * 流信息
     */
    private val m_mutableStreamInfoLive = MutableLiveData<Result2<List<ModelInfo>>>()
    val m_streamInfoLive: LiveData<Result2<List<ModelInfo>>> = m_mutableStreamInfoLive
    /**
     * 模块名称
     */
    private val m_mutableUsbModuleName = MutableLiveData<Result2<String>>()
    val m_usbModuleNameLive: LiveData<Result2<String>> = m_mutableUsbModuleName
    /**
     * 获取热成像测温数组信息
     */
    private val m_MutableSetTemperature = SingleEventLiveData<Result2<List<ThermometryRegionExpertBean>>>()
    val m_SetTemperatureLive: LiveData<Result2<List<ThermometryRegionExpertBean>>> = m_MutableSetTemperature
    /**
     * 模块列表信息
     */
    private val m_mutableModuleListInfo = SingleEventLiveData<Result2<List<ThermometryRegionExpertBean>>>()
    val m_moduleListInfoLive: LiveData<Result2<List<ThermometryRegionExpertBean>>> = m_mutableModuleListInfo

    /**
     * 接口请求报错
     */
    private val m_errorLive = MutableLiveData<Result2<String>>()
    /**
     * Besides the setters' messages, setThermometryBasic puts its failure here when it completes
     * with a cause.
     */
    val m_errorLiveData: LiveData<Result2<String>> = m_errorLive
    /**
     * 模块加载进度
     */
    private val m_process = MutableLiveData<Result2<Int>>()
    val m_processNum: LiveData<Result2<Int>> = m_process

    private val m_mutableIp = MutableLiveData<Result2<String>>()
    val m_ipLive: LiveData<Result2<String>> = m_mutableIp

    private val m_mutableAe_exposure_time = MutableLiveData<Result2<Int>>()
    val m_Ae_exposure_time: LiveData<Result2<Int>> = m_mutableAe_exposure_time

    private val m_mutableStatusCode = MutableLiveData<Result2<String>>()
    /**
     * This is the read-only side of openUsbModule's result, which connectResult also returns.
     */
    val m_statusCodeLive: LiveData<Result2<String>> = m_mutableStatusCode

    /**
     * 图像调节模式
     */
    private val m_mutableImageVideoAdjustLive = MutableLiveData<Result2<ModeState>>()
    val m_imageVideoAdjustLive: LiveData<Result2<ModeState>> = m_mutableImageVideoAdjustLive

    /**
     * 光学流预览结果
     */
    private val m_mutableStartStreamPreviewLive = SingleEventLiveData<Result2<String>>()
    /**
     * startStreamPreview posts the repository's own answer here on success.
     */
    val m_startStreamPreviewLive: LiveData<Result2<String>> = m_mutableStartStreamPreviewLive
    /**
     * 光学流抓图
     */
    private val m_mutableStreamSnapShotLive = SingleEventLiveData<Result2<String>>()
    val m_streamSnapShotLive: LiveData<Result2<String>> = m_mutableStreamSnapShotLive


    /**
     * 获取模块信息
     *
     */
    fun getUsbModuleInfo() = viewModelScope.launch {
        // answer() drops the Idle item and turns an Error into null, so the transform sees only
        // data or null. The repository's own error code and message are replaced by code 2 and a
        // fixed text.
        repository.getUsbModuleInfo().answer()
                .transform {info ->
                    when {

                        info ==null -> {
                            emit(Result2.failure(2, "查询模块信息失败"))
                        }

                        else ->{
                            emit(Result2.success(info))
                        }

                    }
                }
                .catch {
                    // A thrown exception becomes a failure whose code is that throwable's
                    // hashCode, so the code identifies the exception object, not a kind of error.
                    emit(Result2.failure(it.hashCode(), "查询模块信息失败"))
                }
                .onCompletion {
                }
                .collect{
                    // setValue works here because a flow is collected in the collector's context,
                    // and viewModelScope runs on the main thread.
                    m_mutableUsbmoduleInfo.setValue(it)
                }
    }

    /**
     * 开启模块
     *
     */
    fun openUsbModule() = viewModelScope.launch {
        repository.openUsbModule().answer()
                .transform { v4lmodule ->
                    if (v4lmodule != null) {
                        // The progress text is set only when a non-null answer arrives, just
                        // before it is emitted.
                        m_mutableStateText.value = "正在打开模块"
                        // The module's answer is forwarded as it is.
                        emit(Result2.success(v4lmodule))
                    } else {
                        emit(Result2.failure(2, "请检查模块USB连接"))
                    }
                }
                .catch {
                    // A thrown error gets the same code and USB-connection message as a null
                    // answer, so observers cannot tell the two apart.
                    emit(Result2.failure(2, "请检查模块USB连接"))
                }
                .onCompletion {
                    // onCompletion runs on success, on failure and on cancellation, so the
                    // progress text is cleared in each case.
                    m_mutableStateText.value = ""
                }
                .collect {
                    // openUsbModule's result lands here, and after USB permission is granted,
                    // onUsbPermissionGranted and connectResult use this same path.
                    m_mutableStatusCode.value = it
                }
    }

    /**
     * 设置图像亮度
     *
     */
    fun setImageBrightNess(brightness: Int) = viewModelScope.launch {
        //  图像亮度更新
        repository.setImageBrightNess(brightness).answer()
                .transform {UsbModuleViewModelBrightNessInfo ->
                    when  {

                        // Any non-null answer counts as success, and the returned data is dropped
                        // in favour of a fixed message.
                        UsbModuleViewModelBrightNessInfo == null -> {
                            emit(Result2.failure(2, "更新图像亮度失败"))
                        }

                        else ->{
                            emit(Result2.success("更新图像亮度成功"))
                        }

                    }
                }
                .catch {
                    emit(Result2.failure(it.hashCode(), "更新图像亮度失败"))
                }
                .onCompletion {
                }
                .collect{
                    // Writing to the shared m_errorLive means that a later contrast or enhancement
                    // result replaces this one before an observer may have read it.
                    m_errorLive.value = it
                }
    }

    /**
     * 设置图像对比度
     *
     */
    fun setImageContrast(contrast: Int) = viewModelScope.launch {
        //  图像对比度更新
        repository.setImageContrast(contrast).answer()
                .transform {UsbModuleViewModelContrastInfo ->
                    when {

                        // As with brightness, only the presence of an answer matters here, not its
                        // value.
                        UsbModuleViewModelContrastInfo == null -> {
                            emit(Result2.failure(2, "更新图像对比度失败"))
                        }

                        else ->{
                            emit(Result2.success("更新图像对比度成功"))
                        }

                    }
                }
                .catch {
                    emit(Result2.failure(it.hashCode(), "更新图像对比度失败"))
                }
                .onCompletion {
                }
                .collect{
                    // This result shares m_errorLive with the brightness and enhancement setters.
                    m_errorLive.value = it
                }

    }

    //开启图像增强
    fun setImageEnhancement(imageEnhancement: RecordInfo)  = viewModelScope.launch {
        repository.setImageEnhancement(imageEnhancement).answer()
                .transform {UsbModuleViewModelEnhancementInfo ->
                    when  {

                        // The enhancement record passes to the repository unchanged, and
                        // imageEnhancementBean is not updated here.
                        UsbModuleViewModelEnhancementInfo == null -> {
                            emit(Result2.failure(2, "开启图像增强失败"))
                        }

                        else -> {
                            emit(Result2.success("开启图像增强成功"))
                        }

                    }
                }
                .catch {
                    emit(Result2.failure(it.hashCode(), "开启图像增强失败"))
                }
                .onCompletion {
                }
                .collect{
                    // This result shares m_errorLive with the brightness and contrast setters.
                    m_errorLive.value = it
                }

    }

    /**
     * 设置图像调节模式
     */
    fun setImageVideoAdjust(imageVideoAdjustBean: ModeState)  = viewModelScope.launch {
        // The new mode is not stored in imageVideoAdjustBean, so imageVideoAdjust keeps the old
        // mode until getImageVideoAdjust runs again.
        repository.setImageVideoAdjust(imageVideoAdjustBean).answer()
                .transform { UsbModuleInfo ->
                    when (UsbModuleInfo) {
                        null -> {
                            emit(Result2.failure(2, "切换模式加载失败"))
                        }

                        else -> {
                            emit(Result2.success("ImageVideoAdjust 设置成功"))

                        }
                    }


                }
                .catch {
                    // The thrown-error message is different from the null-answer message, so the
                    // two failure paths can be told apart by their text.
                    emit(Result2.failure(it.hashCode(), "设置可见光ImageVideo 设置失败"))
                }
                .onCompletion {
                }
                .collect {
                    // This goes to the adjust-mode holder, not to m_imageVideoAdjustLive, which
                    // only the read fills.
                    m_mutableImageAdjustMod.setValue(it)
                }

    }

    //获取图像增强
    fun getImageEnhancement() = viewModelScope.launch {
        repository.getImageEnhancement().answer()
                .transform {UsbModuleImageEnhancementInfo ->
                    when  {

                        UsbModuleImageEnhancementInfo == null -> {
                            emit(Result2.failure(2, "获取图像增强失败"))
                        }

                        else ->{
                            emit(Result2.success(UsbModuleImageEnhancementInfo))
                        }

                    }
                }
                .catch {
                    emit(Result2.failure(it.hashCode(), "获取图像增强失败"))
                }
                .onCompletion {
                }
                .collect{
                    // The cache is updated before posting, so an observer that reads
                    // imageEnhancement when notified already sees the new record. A failure keeps
                    // the earlier cache.
                    if (it is Result2.Success) imageEnhancementBean = it.data
                    m_mutableImageEnhancementLive.setValue(it)
                }

    }

    /**
     * 手动调节
     */
    fun setManualAdjust() = viewModelScope.launch {
        // setManualAdjust takes no argument, and any non-null answer is reported as success with a
        // fixed message.
        repository.setManualAdjust().answer()
                .transform {UsbModuleViewModelAlibInfo ->
                    when  {

                        UsbModuleViewModelAlibInfo == null -> {
                            emit(Result2.failure(2, "计算手动调节失败"))
                        }

                        else ->{
                            emit(Result2.success("计算手动调节成功"))
                        }

                    }
                }
                .catch {
                    emit(Result2.failure(it.hashCode(), "计算手动调节失败"))
                }
                .onCompletion {
                }
                .collect{
                    m_mutablemanualAdjustLive.setValue(it)
                }
    }

    //设置测温基本信息
    fun setThermometryBasic(thermometryBasic: HotspotInfo, logicTag: String = "") = viewModelScope.launch {
        repository.setThermometryBasic(thermometryBasic).answer()
                .transform { UsbModuleInfo ->
                    when (UsbModuleInfo) {
                        null -> {
                            emit(Result2.failure(2, "测温设置失败"))
                        }

                        else -> {
                            // The status text takes logicTag only on success.
                            // applyThermometryBasic passes the default tag.
                            m_mutableStateText.value = logicTag
                            emit(Result2.success("测温设置成功"))

                        }
                    }


                }
                .catch {
                    emit(Result2.failure(it.hashCode(), "测温设置失败"))
                }
                .onCompletion { cause ->
                    if (cause != null) {
                        // The catch above already turns upstream errors into a failure, so cause
                        // is non-null here only if collect throws or the coroutine is cancelled,
                        // for example when the view model is cleared. A second failure, with
                        // logicTag appended, then goes to m_errorLive.
                        m_errorLive.value = Result2.failure(2, "测温设置失败$logicTag")
                    }
                }
                .collect {
                    // Success and upstream failure both land in m_mutableHigTemperat.
                    m_mutableHigTemperat.value = it
                }

    }

    /**
     * 获取测温基本信息
     *
     */
    fun getThermometryBasic()  = viewModelScope.launch {
        repository.getThermometryBasic().answer()
                .transform {UsbModuleSetTemperatureSetInfo ->
                    when  {

                        UsbModuleSetTemperatureSetInfo == null -> {
                            emit(Result2.failure(2, "获取测温基本信息失败"))
                        }

                        else ->{
                            emit(Result2.success(UsbModuleSetTemperatureSetInfo))
                        }

                    }
                }
                .catch {
                    emit(Result2.failure(it.hashCode(), "获取测温基本信息失败"))
                }

                .onCompletion {
                }
                .collect{
                    // thermometryBasicBean is cached before posting and kept on failure, and
                    // alarmSetting returns this same object.
                    if (it is Result2.Success) thermometryBasicBean = it.data
                    m_mutableTemperatureSetLive.setValue(it)
                }
    }


    /**
     * 向硬件服务器获取ip
     *
     */
    fun getSystemHardwareServer() = viewModelScope.launch {
        // Despite the holder's type, only the IP string is posted, never the whole hardware-server
        // answer.
        repository.getSystemHardwareServer().answer()
                .transform { info ->
                    when {

                        info == null -> {
                            emit(Result2.failure(2, "获取局域网IP失败"))
                        }

                        else -> {
                            val list = info.netWorkInterfaceList
                            // With a null or empty interface list, nothing is emitted and
                            // m_mutableIp keeps its old value, so observers get no failure in that
                            // case.
                            if ((list != null) && (list.isNotEmpty())){
                                // This UsbModuleInfo only carries values inside this block. Its
                                // webServerPort is set, but only ipAddress leaves it.
                                val model: UsbModuleInfo = UsbModuleInfo()
                                model.webServerPort = info.webServerPort
                                list.getOrNull(0)?.let{
                                    // Only the first interface counts. With interfaces A and B,
                                    // the IP of A is emitted, and a null address becomes an empty
                                    // string.
                                    model.ipAddress = it.ipAddress ?: ""
                                }
                                emit(Result2.success(model.ipAddress))

                            }
                        }

                    }

                }
                .catch {
                    // Every thrown error here gets code 2, not the hashCode code used by the other
                    // calls.
                    emit(Result2.failure(2, "获取局域网IP失败"))
                }

                .onCompletion {
                    //onCompletion()只是完成过程的监听，没办法捕获异常 放到catch里
                }

                .collect {
                    m_mutableIp.value = it
                }
    }

    /**
     * 获取图像亮度
     *
     */
    fun getImageBrightNess() = viewModelScope.launch {
        //  图像亮度获取
        repository.getImageBrightNess().answer()
                .transform { info ->
                    when {

                        info == null -> {
                            emit(Result2.failure(2, "获取图像亮度失败"))
                        }

                        else -> {
                            val stringValue = info
                            // The brightness is appended to a fixed text prefix, so observers
                            // receive a message, not a number. An answer of 50 gives that prefix
                            // followed by 50.
                            emit(Result2.success(("获取图像亮度" + stringValue).toString()))
                        }

                    }
                }
                .catch {
                    emit(Result2.failure(it.hashCode(), "获取图像亮度失败"))
                }

                .onCompletion {
                }

                .collect {
                    m_mutableBrightnessATCLumi.setValue(it)
                }
    }

    /**
     * 获取图像对比度
     *
     */
    fun getImageContrast() = viewModelScope.launch {
        repository.getImageContrast().answer()
                .transform { UsbModuleImageContrastInfo ->
                    when {

                        UsbModuleImageContrastInfo == null -> {
                            emit(Result2.failure(2, "获取图像对比度失败"))
                        }

                        else -> {
                            val stringValue = UsbModuleImageContrastInfo
                            // The contrast number is appended to a fixed text prefix in the same
                            // way, so parsing the number back means removing that prefix.
                            emit(Result2.success(("获取图像对比度" + stringValue).toString()))
                        }

                    }
                }
                .catch {
                    emit(Result2.failure(it.hashCode(), "获取图像对比度失败"))
                }

                .onCompletion {
                }

                .collect {
                    m_mutableImageAdjust.setValue(it)
                }
    }

    /**
     * 获取图像调节模式
     *
     */
    fun getImageVideoAdjust() = viewModelScope.launch {
        repository.getImageVideoAdjust().answer()
                .transform { info ->
                    when {

                        info == null -> {
                            emit(Result2.failure(2, "获取图像调节模式失败"))
                        }

                        else -> {
                            emit(Result2.success(info))
                        }

                    }
                }
                .catch {
                    emit(Result2.failure(it.hashCode(), "获取图像调节模式失败"))
                }

                .onCompletion {
                }
                .collect {
                    // imageVideoAdjustBean is cached before posting, and a failure leaves the
                    // previous mode in place.
                    if (it is Result2.Success) imageVideoAdjustBean = it.data
                    m_mutableImageVideoAdjustLive.value = it
                }
    }

    /**
     * 关闭光学模块
     *
     */
    fun closeUsbModule() = viewModelScope.launch {
        repository.closeUsbModule().answer()
                .transform { info ->
                    when {

                        info == null -> {
                            emit(Result2.failure(2, "关闭模块失败"))
                        }

                        else -> {
                            emit(Result2.success("关闭模块成功"))
                        }

                    }
                }
                .catch {
                    emit(Result2.failure(it.hashCode(), "关闭模块失败"))
                }

                .onCompletion {
                }
                .collect {
                    // Close results share this holder with stopStreamPreview, and disconnectResult
                    // returns it after onUsbDetached.
                    m_mutablePreviewState.value = it
                }
    }

    /**
     * 启动流预览
     */
    fun startStreamPreview(streamCallback: ModuleKey) = viewModelScope.launch {

        // streamCallback is handed to the repository as it is, and this view model does not keep
        // it.
        repository.startStreamPreview(streamCallback).answer()
                .transform { StreamPreviewResult ->
                    when (StreamPreviewResult) {
                        null -> {
                            emit(Result2.failure(2, "启动流预览失败"))
                        }

                        else -> {
                            // A success carries the repository's answer itself, not a fixed
                            // message.
                            emit(Result2.success(StreamPreviewResult))
                        }
                    }


                }
                .catch {
                    // The send-failure text is different from the null-answer text, so a thrown
                    // error can be told apart from a null answer.
                    emit(Result2.failure(it.hashCode(), "发送请求启动流预览失败"))
                }
                .onCompletion {
                }
                .collect {
                    m_mutableStartStreamPreviewLive.setValue(it)
                }

    }

    /**
     * 关闭流预览
     */
    fun stopStreamPreview() = viewModelScope.launch {

        repository.stopStreamPreview().answer()
                .transform { StopPreviewResult ->
                    when (StopPreviewResult) {
                        null -> {
                            emit(Result2.failure(2, "关闭流预览失败"))
                        }

                        else -> {
                            emit(Result2.success("关闭流预览成功"))
                        }
                    }


                }
                .catch {
                    emit(Result2.failure(it.hashCode(), "发送请求关闭流预览失败"))
                }
                .onCompletion {
                }
                .collect {
                    // The stop result lands in the same holder as a module close, so an observer
                    // sees whichever finished last.
                    m_mutablePreviewState.value = it
                }


    }

    // ============ USB 插拔与授权（主界面） ============

    /**
     * 授权后打开模组，结果见 connectResult
     */
    fun onUsbPermissionGranted() = openUsbModule()

    /**
     * A getter, so each read returns the view over the holder that openUsbModule fills.
     */
    val connectResult: LiveData<Result2<String>> get() = m_statusCodeLive

    /**
     * 连接成功后读取模组信息，结果见 moduleInfoResult
     */
    fun requestModuleInfo() = getUsbModuleInfo()

    val moduleInfoResult: LiveData<Result2<UsbModuleInfo>> get() = m_usbmoduleInfoLive

    /**
     * 拔出后关闭模组，结果见 disconnectResult
     */
    fun onUsbDetached() = closeUsbModule()

    /**
     * This is the holder closeUsbModule() fills, and stopStreamPreview() also writes to it.
     */
    val disconnectResult: LiveData<Result2<String>> get() = m_PreviewStateLive

    // ============ 预览页(ViewerFragment)的调用：当前参数、读取、设置与各结果 ============

    val imageVideoAdjust: ModeState get() = imageVideoAdjustBean
    /**
     * The getter returns the field as it is now, so each read reflects the latest successful
     * fetch.
     */
    val thermometryBasic: HotspotInfo get() = thermometryBasicBean
    /**
     * After an apply call, this still returns the record from the last fetch until
     * fetchImageEnhancement runs again.
     */
    val imageEnhancement: RecordInfo get() = imageEnhancementBean
    /** The temperature alarm (threshold and switch) is part of the thermometry settings. */
    val alarmSetting: HotspotInfo get() = thermometryBasicBean

    /**
     * Each fetch starts a new job and returns it, and its result arrives through the matching
     * holder, not through the return value.
     */
    fun fetchImageBrightness() = getImageBrightNess()
    fun fetchImageContrast() = getImageContrast()
    fun fetchImageEnhancement() = getImageEnhancement()
    fun fetchImageVideoAdjust() = getImageVideoAdjust()
    fun fetchThermometryBasic() = getThermometryBasic()

    fun applyImageVideoAdjust(adjust: ModeState) = setImageVideoAdjust(adjust)
    fun applyImageEnhancement(enhancement: RecordInfo) = setImageEnhancement(enhancement)
    /**
     * The default empty logicTag is used here, so a successful apply sets the status text to that
     * tag.
     */
    fun applyThermometryBasic(thermometry: HotspotInfo) = setThermometryBasic(thermometry)
    fun applyManualAdjust() = setManualAdjust()

    fun getThermometryInfoLive() = m_HigTemperatLive
    fun getContrastDataLive() = m_ImageAdjustLive
    fun getBrightnessSettingsLive() = m_brightnessATCLumiLive
    fun getIpAddressLive() = m_ipLive
    /**
     * This leads to the brightness holder filled by the two-argument getImageBrightNess.
     */
    fun getLoadProgressLive() = readLoadProgress()
    /**
     * This leads to contrastData, which the two-argument getImageContrast fills.
     */
    fun getExposureValueLive() = readExposureValue()
    fun getPreviewStatusLive() = m_previewStatusLive
    fun getImageEnhancementLive() = m_imageEnhancementLive
    fun getManualAdjustResultLive() = m_manualAdjustLive
    fun getThermometryBasicDataLive() = m_temperatureSetLive
    fun getStatusCodeLive() = m_statusCodeLive
    fun getImageVideoAdjustLive() = m_imageVideoAdjustLive

    // ============ 按设备Id的调用：只接一个模组，设备Id与模组Id不用于选择 ============

    private suspend fun closeDeviceUsbModuleInteractor(deviceId: String): Result2<String> =
        repository.closeUsbModule().last()

    /**
     * Both Ids are ignored. The result is the last item of the brightness flow, which is Idle if
     * the flow ends on it, and last() throws on an empty flow.
     */
    private suspend fun getDeviceUsbModuleBrightnessInteractor(deviceId: String, usbModuleId: String): Result2<Int> =
        repository.getImageBrightNess().last()

    /**
     * Both Ids are ignored, and the last item of the contrast flow is returned as it is.
     */
    private suspend fun getDeviceUsbModuleContrastInteractor(deviceId: String, usbModuleId: String): Result2<Int> =
        repository.getImageContrast().last()

    private suspend fun enableUsbModuleVideoEnhanceInteractor(deviceId: String?, usbModuleId: String?, isEnhance: Boolean) =
        updateImageEnhancement { it.level = if (isEnhance) 1 else 0 }

    /**
     * Negative mode is the black-hot palette (1); off goes back to palette 0.
     */
    private suspend fun enableUsbModuleNegativeModeInteractor(deviceId: String?, usbModuleId: String?, isNegative: Boolean) =
        updateImageEnhancement { it.value = if (isNegative) 1 else 0 }

    /**
     * Reads the enhancement, changes it, writes it and reads it back. A failed step is the answer.
     */
    private suspend fun updateImageEnhancement(change: (RecordInfo) -> Unit): Result2<RecordInfo> {
        // Each step waits through last() for the repository's final answer before the next one
        // starts.
        val current = repository.getImageEnhancement().last()
        // An Error, or an Idle if the flow ended on it, is returned unchanged and nothing is
        // written.
        if (current !is Result2.Success) return current
        // The record from the read is changed in place, and that same object is then handed to the
        // write.
        change(current.data)
        val written = repository.setImageEnhancement(current.data).last()
        // Only an Error stops here, so a Success or a trailing Idle goes on to the read-back.
        if (written is Result2.Error) return written
        // The read-back is the answer, not the written object. Turning enhancement on reads level
        // 0, sets 1, writes it and then returns whatever level the module reports.
        return repository.getImageEnhancement().last()
    }
}

/**
 * The repository answers Idle first and then one Success or Error. The view model waits for that
 * answer and reads a Success as its data and an Error as no data (null).
 */
private fun <T> Flow<Result2<T>>.answer(): Flow<T?> =
    filter { it !is Result2.Idle }.map { (it as? Result2.Success<T>)?.data }
