package com.dalsabex.viewercommon

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalsabex.modulelib.ModuleKey
import com.dalsabex.modulelib.UsbModuleInfo
import com.dalsabex.modulelib.model.ChannelState
import com.dalsabex.modulelib.model.HotspotInfo
import com.dalsabex.modulelib.model.ModeState
import com.dalsabex.modulelib.model.ModelInfo
import com.dalsabex.modulelib.model.RecordInfo
import com.dalsabex.modulelib.model.ThermometryRegionExpertBean
import com.dalsabex.viewercommon.resource.Result2
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.launch

/**
 * Usb模块的数据模型
 */
class UsbModuleViewModel(private val repository: UsbModuleRepository) : ViewModel() {

    var imageVideoAdjustBean = ModeState()
    var thermometryBasicBean = HotspotInfo()
    var imageEnhancementBean = RecordInfo()
    private var tPChannelsList: List<ThermometryRegionExpertBean> = ArrayList()

    /**
     * 当前状态文案
     */
    private val m_mutableStateText = MutableLiveData<String>()
    /**
     * Only this class writes the status text. openUsbModule sets and then clears it, and
     * setThermometryBasic replaces it with logicTag.
     */
    val statusTextLive: LiveData<String> = m_mutableStateText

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
    val m_statusCodeLive: LiveData<Result2<String>> = m_mutableStatusCode

    /**
     * 图像调节模式
     */
    private val m_mutableImageVideoAdjustLive = MutableLiveData<Result2<ModeState>>()
    val m_imageVideoAdjustLive: LiveData<Result2<ModeState>> = m_mutableImageVideoAdjustLive

    /**
     * 光学流预览结果
     */
    private val m_mutableStartStreamPreviewLive = SingleEventLiveData<Result2<ChannelState>>()
    val m_startStreamPreviewLive: LiveData<Result2<ChannelState>> = m_mutableStartStreamPreviewLive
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
        // Each call launches its own job in viewModelScope, which is cancelled when the ViewModel
        // is cleared. Repeated calls run concurrently, and the last job to post wins. Every
        // upstream value maps to one Result2, and a null value becomes failure code 2.
        repository.getUsbModuleInfo()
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
                    // The failure code is the throwable's hash, not a device error code. It
                    // differs per exception instance, so observers can rely only on the message
                    // text. The null branch above uses the fixed code 2.
                    emit(Result2.failure(it.hashCode(), "查询模块信息失败"))
                }
                .onCompletion {
                }
                .collect{
                    // catch covers only upstream operators, so an exception thrown while posting
                    // here is not turned into a failure result.
                    m_mutableUsbmoduleInfo.value = it
                }
    }

    /**
     * 开启模块
     *
     */
    fun openUsbModule() = viewModelScope.launch {
        repository.openUsbModule()
                .transform { v4lmodule ->
                    if (v4lmodule != null) {
                        // Setting LiveData.value requires the main thread. This works because
                        // transform runs in the collector's context, which is viewModelScope's
                        // main dispatcher. A flowOn placed after this transform would move it off
                        // the main thread.
                        m_mutableStateText.value = "正在打开模块"
                        // Only the module's statusCode is forwarded; the rest of the returned
                        // object is dropped.
                        emit(Result2.success(v4lmodule.statusCode))
                    } else {
                        emit(Result2.failure(2, "请检查模块USB连接"))
                    }
                }
                .catch {
                    // This uses the same code and message as the null branch, so a thrown error
                    // and a missing module look identical to observers.
                    emit(Result2.failure(2, "请检查模块USB连接"))
                }
                .onCompletion {
                    // This runs after success, failure or cancellation alike, so the "opening"
                    // text is always cleared once the flow ends.
                    m_mutableStateText.value = ""
                }
                .collect {
                    m_mutableStatusCode.value = it
                }
    }

    /**
     * 设置图像亮度
     *
     */
    fun setImageBrightNess(brightness: Int) = viewModelScope.launch {
        //  图像亮度更新
        repository.setImageBrightNess(brightness)
                .transform {UsbModuleViewModelBrightNessInfo ->
                    when  {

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
                    // Success messages also go to the error channel, which is shared with the
                    // contrast and enhancement setters. Only the message text tells the three
                    // apart.
                    m_errorLive.value = it
                }
    }

    /**
     * 设置图像对比度
     *
     */
    fun setImageContrast(contrast: Int) = viewModelScope.launch {
        //  图像对比度更新
        repository.setImageContrast(contrast)
                .transform {UsbModuleViewModelContrastInfo ->
                    when {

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
                    // Success and failure both land in m_errorLiveData, as with the brightness
                    // setter.
                    m_errorLive.value = it
                }

    }

    //开启图像增强
    fun setImageEnhancement(imageEnhancement: RecordInfo)  = viewModelScope.launch {
        repository.setImageEnhancement(imageEnhancement)
                .transform {UsbModuleViewModelEnhancementInfo ->
                    when  {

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
                    // Success and failure both land in m_errorLiveData, as with the brightness
                    // setter.
                    m_errorLive.value = it
                }

    }

    /**
     * 设置图像调节模式
     */
    fun setImageVideoAdjust(imageVideoAdjustBean: ModeState)  = viewModelScope.launch {
        repository.setImageVideoAdjust(imageVideoAdjustBean)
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
                    emit(Result2.failure(it.hashCode(), "设置可见光ImageVideo 设置失败"))
                }
                .onCompletion {
                }
                .collect {
                    // The set result goes to m_ImageAdjustModLive, not to m_imageVideoAdjustLive,
                    // which getImageVideoAdjust fills.
                    m_mutableImageAdjustMod.value = it
                }

    }

    //获取图像增强
    fun getImageEnhancement() = viewModelScope.launch {
        repository.getImageEnhancement()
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
                    m_mutableImageEnhancementLive.value = it
                }

    }

    /**
     * 手动调节
     */
    fun setManualAdjust() = viewModelScope.launch {
        repository.setManualAdjust()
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
                    m_mutablemanualAdjustLive.value = it
                }
    }

    //设置测温基本信息
    fun setThermometryBasic(thermometryBasic: HotspotInfo, logicTag: String = "") = viewModelScope.launch {
        repository.setThermometryBasic(thermometryBasic)
                .transform { UsbModuleInfo ->
                    when (UsbModuleInfo) {
                        null -> {
                            emit(Result2.failure(2, "测温设置失败"))
                        }

                        else -> {
                            // On success the status text is replaced by logicTag. With the default
                            // "" this clears it.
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
                        // The catch above sits upstream and absorbs every repository or transform
                        // exception, so cause is non-null here only when the job is cancelled or
                        // the collect block throws. The message gets logicTag appended, e.g. tag
                        // "A" gives "测温设置失败A".
                        m_errorLive.value = Result2.failure(2, "测温设置失败$logicTag")
                    }
                }
                .collect {
                    // MutableLiveData replays its last value, so an observer attached later still
                    // receives the most recent thermometry result.
                    m_mutableHigTemperat.value = it
                }

    }

    /**
     * 获取测温基本信息
     *
     */
    fun getThermometryBasic()  = viewModelScope.launch {
        repository.getThermometryBasic()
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
                    m_mutableTemperatureSetLive.value = it
                }
    }


    /**
     * 向硬件服务器获取ip
     *
     */
    fun getSystemHardwareServer() = viewModelScope.launch {
        repository.getSystemHardwareServer()
                .transform { info ->
                    when {

                        info == null -> {
                            emit(Result2.failure(2, "获取局域网IP失败"))
                        }

                        else -> {
                            val list = info.netWorkInterfaceList
                            // When the device answers but reports no network interfaces, nothing
                            // is emitted and m_ipLive keeps its previous value.
                            if ((list != null) && (list.isNotEmpty())){
                                val model: UsbModuleInfo = UsbModuleInfo()
                                model.webServerPort = info.webServerPort
                                // If the first element is null, the emitted address is whatever a
                                // fresh UsbModuleInfo holds. A present element with a null address
                                // emits "". webServerPort is copied but never emitted.
                                list.getOrNull(0)?.let{
                                    model.ipAddress = it.ipAddress ?: ""
                                }
                                emit(Result2.success(model.ipAddress))

                            }
                        }

                    }

                }
                .catch {
                    // Unlike most methods here, the exception path uses the fixed code 2 instead
                    // of the throwable's hash.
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
        repository.getImageBrightNess()
                .transform { info ->
                    when {

                        info == null -> {
                            emit(Result2.failure(2, "获取图像亮度失败"))
                        }

                        else -> {
                            val stringValue = info.value
                            // The success payload is text, not a number. A value of 50 yields
                            // "获取图像亮度50", so observers must strip the prefix to read it.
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
                    m_mutableBrightnessATCLumi.value = it
                }
    }

    /**
     * 获取图像对比度
     *
     */
    fun getImageContrast() = viewModelScope.launch {
        repository.getImageContrast()
                .transform { UsbModuleImageContrastInfo ->
                    when {

                        UsbModuleImageContrastInfo == null -> {
                            emit(Result2.failure(2, "获取图像对比度失败"))
                        }

                        else -> {
                            val stringValue = UsbModuleImageContrastInfo.value
                            // This has the same shape as the brightness getter: a value of 30
                            // yields "获取图像对比度30".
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
                    m_mutableImageAdjust.value = it
                }
    }

    /**
     * 获取图像调节模式
     *
     */
    fun getImageVideoAdjust() = viewModelScope.launch {
        repository.getImageVideoAdjust()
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
                    m_mutableImageVideoAdjustLive.value = it
                }
    }

    /**
     * 关闭光学模块
     *
     */
    fun closeUsbModule() = viewModelScope.launch {
        repository.closeUsbModule()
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
                    // This shares m_PreviewStateLive with stopStreamPreview. Only the message text
                    // distinguishes closing the module from stopping the preview.
                    m_mutablePreviewState.value = it
                }
    }

    /**
     * 启动流预览
     */
    fun startStreamPreview(streamCallback: ModuleKey) = viewModelScope.launch {

        repository.startStreamPreview(streamCallback)
                .transform { StreamPreviewResult ->
                    when (StreamPreviewResult) {
                        null -> {
                            emit(Result2.failure(2, "启动流预览失败"))
                        }

                        else -> {
                            emit(Result2.success(StreamPreviewResult))
                        }
                    }


                }
                .catch {
                    // The thrown-error message differs from the null-result message, so observers
                    // can tell a failed request from an empty answer by text.
                    emit(Result2.failure(it.hashCode(), "发送请求启动流预览失败"))
                }
                .onCompletion {
                }
                .collect {
                    m_mutableStartStreamPreviewLive.value = it
                }

    }

    /**
     * 关闭流预览
     */
    fun stopStreamPreview() = viewModelScope.launch {

        repository.stopStreamPreview()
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
                    // The thrown-error message differs from the null-result message, so observers
                    // can tell a failed request from an empty answer by text.
                    emit(Result2.failure(it.hashCode(), "发送请求关闭流预览失败"))
                }
                .onCompletion {
                }
                .collect {
                    // This shares m_PreviewStateLive with closeUsbModule.
                    m_mutablePreviewState.value = it
                }


    }

    companion object

}
