/*
 * Holds state and one-shot UI events shared by several screens. Screens call request, notify and
 * set methods, which post into private MutableLiveData fields; observers read them through public
 * LiveData getters, often wrapped in Event. The pair loadingState and statusCode, written by
 * setLoading and setLoadingState, is exposed under many alias methods and properties, so all of
 * them read or write the same two values. tryRefreshToken runs under vmLock and posts each outcome
 * for the named action to refreshResult; handleError is the non-suspending way in. The viewer
 * guide's progress is stored through SpUtils under one key, so it lasts across launches.
 */
package hik.common.sight.businesscommon

import android.os.SystemClock
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.network.ApiClient
import hik.common.sight.businesscommon.capture.ScopedStorageManager
import hik.common.sight.businesscommon.entry.ISAPIDeviceInfoStatus
import hik.common.sight.businesscommon.login.SADPDevice
import hik.common.sight.businesscommon.login.SadpDeviceStatus
import hik.common.sight.businesscommon.login.repository.PrimaryRepository
import hik.common.sight.businesscommon.userlogin.isAccessTokenInvalid
import hik.common.sight.businesscommon.utils.SafeStorageUtil
import hik.common.sight.businesscommon.utils.SingleLiveEvent
import hik.common.sight.businesscommon.utils.getSerialNum
import com.dalsabex.library.image.SpUtils
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.concurrent.thread

class SharedViewModel : ViewModel() {

    

    /**
     * Read once when the ViewModel is created; later changes to GlobalState.refreshPending2 do not
     * reach this field.
     */
    private var offlineMode: Boolean = GlobalState.refreshPending2

    private val dismissDialogEvent =
        SingleLiveEvent<Unit>()

    /**
     * Public and mutable: screens write this directly, and isapiDeviceInfoStatus returns this same
     * object.
     */
    val sadpDeviceStatus =
        MutableLiveData<SadpDeviceStatus>()

    val isapiDeviceStatus =
        MutableLiveData<ISAPIDeviceInfoStatus>()

    private val pendingEvent = MutableLiveData<Unit>()
    /**
     * The one backing field for lastMediaSource, setAlbumSource and getAlbumSource, so a write
     * through any of them is seen by all three.
     */
    var viewerMode: AlbumSource =
        AlbumSource.ALBUM_LOCAL

    // The guide is marked as shown unless its type is GUIDE_NONE
    fun setGuide() {
        // With nothing stored, the type reads as GUIDE_PENDING (1), so a first call writes
        // GUIDE_COMPLETED (2); a stored 0 is left as it is.
        val type = getViewerGuideType()
        if (type == GUIDE_NONE) {
            return
        }
        markViewerGuideShown()
    }

    private fun markViewerGuideShown() {
        SpUtils.putInt2(
            VIEWER_GUIDE_KEY,
            GUIDE_COMPLETED
        )
    }

    /**
     * Unset means GUIDE_PENDING, so on a fresh install the guide counts as not yet shown.
     */
    fun getViewerGuideType(): Int {
        return SpUtils.getInt2(
            VIEWER_GUIDE_KEY,
            GUIDE_PENDING
        )
    }

    /**
     * Has no initial value, so loadingState.value is null until the first set; initialized reads
     * that null as false.
     */
    private val _loadingState = MutableLiveData<Boolean>()
    val loadingState: LiveData<Boolean>
        get() = _loadingState



    private val _logoutEvent = MutableLiveData<Event<Unit>>()
    val logoutEvent: LiveData<Event<Unit>>
        get() = _logoutEvent
    private val _networkEvent = MutableLiveData<Event<Boolean>>()
    val networkEvent: LiveData<Event<Boolean>>
        get() = _networkEvent
    /**
     * postValue may be called from any thread; values posted again before the main thread
     * dispatches are merged, and only the last one reaches observers.
     */
    fun postNetworkStatus(status: Boolean) {
        _networkEvent.postValue(Event(status))

    }

    private val _loginEvent =
        MutableLiveData<Event<Unit>>()
    val loginEvent: LiveData<Event<Unit>>
        get() = _loginEvent

    /**
     * Starts true and is only stored here; isTokenRefreshEnabled reports it, and tryRefreshToken
     * does not read it.
     */
    private var tokenRefreshEnabled = true
    private val _actionEvent =
        MutableLiveData<Event<Resource<Unit>>>()
    val actionEvent: LiveData<Event<Resource<Unit>>>
        get() = _actionEvent

    private val _reloadEvent = MutableLiveData<Event<Unit>>()
    val reloadEvent: LiveData<Event<Unit>>
        get() = _reloadEvent
    private val _messageEvent = MutableLiveData<Event<String>>()
    val messageEvent: LiveData<Event<String>>
        get() = _messageEvent

    private val _warningEvent =
        MutableLiveData<Event<Unit>>()
    val warningEvent: LiveData<Event<Unit>>
        get() = _warningEvent

    private val _retryEvent = MutableLiveData<Event<Unit>>()
    val retryEvent: LiveData<Event<Unit>>
        get() = _retryEvent
    private val _codeEvent = MutableLiveData<Event<Int>>()
    val codeEvent: LiveData<Event<Int>>
        get() = _codeEvent

    /**
     * Starts at 0, so selectedTab and errType read 0 until setLoadingState is called with loading
     * true.
     */
    private val _statusCode = MutableLiveData<Int>(
        0
    )
    val statusCode: LiveData<Int>
        get() = _statusCode









    private val updateEvent =
        MutableLiveData<Event<Unit>>()
    /**
     * fetchJwtSession maps this stream, so each requestRefresh makes its observers read
     * SettingConfig's sign-in state again.
     */
    val sharedUpdateEvent: LiveData<Event<Unit>> = updateEvent


    private val _refreshResult =
        MutableLiveData<Event<RefreshTokenResult>>()
    val refreshResult: LiveData<Event<RefreshTokenResult>>
        get() = _refreshResult

    /**
     * Only one tryRefreshToken body runs at a time; a second caller suspends until the first has
     * finished collecting its refresh flow.
     */
    private val vmLock = Mutex()


    private var hasPendingAction = false
    fun requestRefresh() {
        updateEvent.postValue(Event(Unit))
    }

    /** The cloud sign-in state (SettingConfig.isLogin), reported after each requestRefresh. */
    fun fetchJwtSession(): LiveData<Event<Boolean>> = sharedUpdateEvent.map { Event(SettingConfig.getInstance().isLogin()) }

    fun setTokenRefreshEnabled(enabled: Boolean) {
        tokenRefreshEnabled = enabled
    }

    fun isTokenRefreshEnabled(): Boolean {
        return tokenRefreshEnabled
    }

    fun setHasPendingAction(pending: Boolean) {
        hasPendingAction = pending
    }

    fun isActionPending(): Boolean {
        return hasPendingAction
    }

    fun requestReload() {
        _reloadEvent.postValue(Event(Unit))
    }

    fun requestLogin() {
        _loginEvent.postValue(Event(Unit))
    }

    fun requestRetry() {
        _retryEvent.postValue(Event(Unit))
    }

    /**
     * Uses setValue, so it must run on the main thread, unlike the postValue-based methods around
     * it.
     */
    fun setLoading(status: Boolean) {
        _loadingState.value = status
    }


    /**
     * A null message posts nothing.
     */
    fun showMessage(message: String?) {
        message?.let {
            _messageEvent.postValue(Event(it))
        }
    }

    /**
     * Uses setValue, so it must be called on the main thread.
     */
    fun showWarning() {
        _warningEvent.value = Event(Unit)
    }

    fun requestLogout() {
        _logoutEvent.postValue(Event(Unit))
    }

    /**
     * Runs on a new plain thread, not viewModelScope, so clearing the ViewModel does not stop it.
     * Observers get loading, then success, or error when an exception is thrown.
     */
    fun clearCache() {
        thread {
            // Posted from the worker thread; if the main thread has not dispatched it before the
            // result is posted, observers see only the result.
            _actionEvent.postValue(
                Event(Resource.loading(null))
            )
            _actionEvent.postValue(
                try {
                    ScopedStorageManager.getInstance().clearCache()
                    SystemClock.sleep(100)
                    Event(Resource.success(Unit))
                } catch (e: Exception) {
                    Event(Resource.error(e))
                }
            )
        }
    }

    /**
     * Only the first found device counts: it returns true and posts its formatted serial as a
     * message when the list is not empty and that serial is not null, and false otherwise with
     * nothing posted.
     */
    fun loadSadpDeviceSerial(): Boolean {
        with(hik.common.sight.businesscommon.GlobalState) {
            val devices: List<SADPDevice> = sadpDevices
            return if (devices.isNotEmpty()) {
                val serialNo = devices[0].serialNo
                if (serialNo != null) {
                    showMessage(getSerialNum(serialNo))
                    true
                } else {
                    false
                }
            } else {
                false
            }
        }
    }



    /**
     * The code is stored only while loading is true; hiding keeps the last code. Example: (true,
     * 2) gives true and 2, then (false, 5) gives false and still 2. Uses setValue, so it runs on
     * the main thread.
     */
    fun setLoadingState(
        loading: Boolean,
        code: Int
    ) {
        if (!loading) {
            _loadingState.value = loading
        } else {
            _loadingState.value = loading
            _statusCode.value = code
        }
    }


    /**
     * One-shot: 0 is posted only while selectedIndex is 0, and the index is reset to -1, so a
     * second call posts nothing.
     */
    fun setGuideStepZero() {
        if (GlobalState.selectedIndex == 0) {
            _codeEvent.postValue(Event(0))
            GlobalState.selectedIndex = -1
        }
    }

    /**
     * Same one-shot rule as setGuideStepZero, for index 1.
     */
    fun setGuideStepOne() {
        if (GlobalState.selectedIndex == 1) {
            _codeEvent.postValue(
                Event(
                    1
                )
            )
            GlobalState.selectedIndex = -1
        }
    }


    /**
     * Every outcome goes to refreshResult tagged with action, so observers can match it to the
     * call that failed; message is carried only in the non-token error case.
     */
    suspend fun tryRefreshToken(
        statusCode: Int,
        action: String,
        message: String = ""
    ) = vmLock.withLock {
        // Only an invalid access token is refreshed; other codes are reported as errors
        if (!isAccessTokenInvalid(statusCode)) {

            _refreshResult.postValue(
                Event(
                    RefreshTokenResult(
                        action,
                        ResultState.ERROR,
                        statusCode, message
                    )
                )
            )
            // Leaves only the locked block, which releases vmLock.
            return@withLock
        }

        val repository =
            PrimaryRepository(ApiClient.loginApi)
        val c = SettingConfig.lazyInstance.objectContext
        // vmLock is held for the whole collect, so other refreshes wait until this flow completes.
        // Each emission posts one result, and a null code counts as success.
        repository.refreshToken(c)
            .collect {
                if (it.code == null) {
                    // The tokens are stored before SUCCESS is posted, so an observer that retries
                    // on SUCCESS finds the new tokens in storage.
                    SafeStorageUtil.INSTANCE.setTokenEncrypted(
                        SettingConfig.lazyInstance.objectContext,
                        it.accessToken,
                        it.refreshToken
                    )
                    _refreshResult.postValue(
                        Event(
                            RefreshTokenResult(
                                action,
                                ResultState.SUCCESS
                            )
                        )
                    )
                } else {
                    _refreshResult.postValue(
                        Event(
                            RefreshTokenResult(
                                action,
                                ResultState.ERROR,
                                it.code
                            )
                        )
                    )
                }


            }
    }


    // ---- Members the screens read, in the forms they read them. ----

    /**
     * The main screen's bottom bar: whether it shows and which tab is selected. setLoadingState
     * keeps the pair (loadingState, statusCode); the screens set it under many names.
     */
    val bottomBarVisible: LiveData<Boolean> get() = loadingState
    /**
     * The same LiveData as statusCode and errType.
     */
    val selectedTab: LiveData<Int> get() = statusCode
    /**
     * Every setter from here through updateWifiState forwards to setLoadingState and follows its
     * rule: tab is stored only when visible is true.
     */
    fun setBottomBarState(visible: Boolean, tab: Int) = setLoadingState(visible, tab)
    fun setBarVisibility(visible: Boolean, tab: Int) = setLoadingState(visible, tab)
    fun setTabBarVisible(visible: Boolean, tab: Int) = setLoadingState(visible, tab)
    fun setBottomNavigationVisible(visible: Boolean, tab: Int) = setLoadingState(visible, tab)
    fun setHomePage(visible: Boolean, tab: Int) = setLoadingState(visible, tab)
    fun setNavVisible(visible: Boolean, tab: Int) = setLoadingState(visible, tab)
    fun setNavigationBarVisible(visible: Boolean, tab: Int) = setLoadingState(visible, tab)
    fun setPageState(visible: Boolean, tab: Int) = setLoadingState(visible, tab)
    fun setPageStatus(visible: Boolean, tab: Int) = setLoadingState(visible, tab)
    fun setTabEnabled(visible: Boolean, tab: Int) = setLoadingState(visible, tab)
    fun setTitleBarViewVisibility(visible: Boolean, tab: Int) = setLoadingState(visible, tab)
    fun setTitleBarVisible(visible: Boolean, tab: Int) = setLoadingState(visible, tab)
    fun setToolbarStyle(visible: Boolean, tab: Int) = setLoadingState(visible, tab)
    fun setupTitleBarWithStyle(visible: Boolean, tab: Int) = setLoadingState(visible, tab)
    fun updateNavigationBar(visible: Boolean, tab: Int) = setLoadingState(visible, tab)
    fun updateShowState(visible: Boolean, tab: Int) = setLoadingState(visible, tab)
    fun applyConfig(visible: Boolean, tab: Int) = setLoadingState(visible, tab)
    fun applyPageStyle(visible: Boolean, tab: Int) = setLoadingState(visible, tab)
    fun configure(visible: Boolean, tab: Int) = setLoadingState(visible, tab)
    fun control(visible: Boolean, tab: Int) = setLoadingState(visible, tab)
    fun setErr(visible: Boolean, tab: Int) = setLoadingState(visible, tab)
    fun setState(visible: Boolean, tab: Int) = setLoadingState(visible, tab)
    fun updateState(visible: Boolean, tab: Int) = setLoadingState(visible, tab)
    fun updateStatus(visible: Boolean, tab: Int) = setLoadingState(visible, tab)
    fun updateWifiState(visible: Boolean, tab: Int) = setLoadingState(visible, tab)
    /**
     * These forward to setLoading, which changes visibility and leaves statusCode alone.
     */
    fun setBarVisible(visible: Boolean) = setLoading(visible)
    fun setBottomBarVisible(visible: Boolean) = setLoading(visible)
    fun setNavigationVisible(visible: Boolean) = setLoading(visible)
    fun setHeaderVisible(visible: Boolean) = setLoading(visible)
    fun setToolbarVisible(visible: Boolean) = setLoading(visible)
    fun setupTitleBar(visible: Boolean) = setLoading(visible)
    fun applyPageMode(visible: Boolean) = setLoading(visible)
    /**
     * These getters and the properties below all return the one loadingState object.
     */
    fun state(): LiveData<Boolean> = loadingState
    fun stateLiveData(): LiveData<Boolean> = loadingState
    fun wifiStateChanged(): LiveData<Boolean> = loadingState
    val statusLive: LiveData<Boolean> get() = loadingState
    val showState: LiveData<Boolean> get() = loadingState
    val errType: LiveData<Int> get() = statusCode

    /** Start-up events the main activity acts on, each delivered once. */
    val privacyAgreedEvent = MutableLiveData<Event<Unit>>()
    /**
     * Public and mutable like the others in this group; a screen may post to them directly.
     */
    val checkPolicyEvent = MutableLiveData<Event<Unit>>()
    val checkUpdateEvent = MutableLiveData<Event<Unit>>()
    val fetchCameraListEvent = MutableLiveData<Event<Unit>>()
    val refreshDeviceStatusEvent = MutableLiveData<Event<Unit>>()
    val startSearchEvent = MutableLiveData<Event<Unit>>()

    /** The user agreed to the privacy policy: start what waited for it. */
    fun onPrivacyAgreed() {
        privacyAgreedEvent.postValue(Event(Unit))
    }

    /** The policy page failed to load and the user asked again: fetch the policy anew. */
    fun onPrivacyRetry() {
        checkPolicyEvent.postValue(Event(Unit))
    }

    /**
     * Posts checkPolicyEvent, the same as onPrivacyRetry.
     */
    fun showPrivacyPolicy() = onPrivacyRetry()

    /**
     * Posts two events: network available, then checkUpdateEvent.
     */
    fun notifyWifiConnected() {
        postNetworkStatus(true)
        checkUpdateEvent.postValue(Event(Unit))
    }

    fun refreshDeviceInfo() = refreshDeviceStatusEvent.postValue(Event(Unit))
    /**
     * Posts a bare Unit, not an Event, unlike the other event streams here.
     */
    fun notifyDeviceInfoChanged() = deviceChangedEvent.postValue(Unit)
    // The home device list (DeviceManagerFragment): search on resume, the cloud list's answer, the
    // shared request state, device changes and where a connect leads (GlobalState.selectedIndex:
    // 0 live view, 1 device page; -1 the device is not on the LAN).
    var needSearchSadp = true
    /**
     * Has no value until initWildCover, requestWildCoverCamera or setCameraListLoaded sets one.
     */
    val wildCoverCameraResult = MutableLiveData<Boolean>()
    val requestState = MutableLiveData<RequestState>()
    val deviceChangedEvent = MutableLiveData<Unit>()
    val navigateEvent = MutableLiveData<Event<Int>>()
    /**
     * Posts the same update check as notifyWifiConnected, without the network event.
     */
    fun onHomeCreated() = checkUpdateEvent.postValue(Event(Unit))
    fun initWildCover() = setCameraListLoaded(false)
    /**
     * serialNo is compared with getSerialNum of each device, so callers pass the formatted serial.
     * Example: if X is found by the search but Y is the current device, -1 is posted for X.
     */
    fun connectDevice(serialNo: String) {
        // The live page reads the logged-in device, so a camera found but not yet logged in opens nothing.
        val found = GlobalState.sadpDevices.any { getSerialNum(it.serialNo) == serialNo } &&
            GlobalState.getCurrentDevice()?.let { getSerialNum(it.serialNo) == serialNo } == true
        // When found, the posted value is whatever selectedIndex holds at this moment, which may
        // itself be -1.
        navigateEvent.postValue(Event(if (found) GlobalState.selectedIndex else -1))
    }
    /**
     * With no current device, connectDevice posts -1 until a device is set again.
     */
    fun disconnect() = GlobalState.setCurrentDevice(null)
    fun searchSadpDevice() = startSearchEvent.postValue(Event(Unit))
    fun requestWildCoverCamera() {
        wildCoverCameraResult.value = false // the last answer is not replayed as this request's
        // The answer comes back later through setCameraListLoaded; this method uses setValue, so
        // it runs on the main thread.
        fetchCameraListEvent.postValue(Event(Unit))
    }

    private var cameraListLoaded = false
    /**
     * Uses postValue, so the loader may report from a background thread.
     */
    fun setCameraListLoaded(loaded: Boolean) {
        cameraListLoaded = loaded
        wildCoverCameraResult.postValue(loaded)
    }

    private var usbConnected = false
    /**
     * Only stored; nothing here reads it.
     */
    fun setUsbConnected(connected: Boolean) { usbConnected = connected }

    private var searchPaused = false
    /**
     * A plain field with no LiveData, so observers are not told when it changes.
     */
    fun setSearchPaused(paused: Boolean) { searchPaused = paused }
    fun isSearchPaused() = searchPaused

    /** Which album (local, device, cloud) the viewer shows. */
    var lastMediaSource: AlbumSource
        get() = viewerMode
        set(value) { viewerMode = value }
    fun setAlbumSource(source: AlbumSource) { viewerMode = source }
    fun getAlbumSource() = viewerMode

    /**
     * The same object as isapiDeviceStatus, so writes through either reach the same observers.
     */
    val isapiDeviceInfoStatus: MutableLiveData<ISAPIDeviceInfoStatus> get() = isapiDeviceStatus

    /** The token-refresh outcome, as refreshResult. */
    fun refreshTokenResult(): LiveData<Event<RefreshTokenResult>> = refreshResult
    /**
     * The same stream as refreshResult, refreshTokenResult() and requestResult.
     */
    val refreshTokenLiveData: LiveData<Event<RefreshTokenResult>> get() = refreshResult

    /**
     * A failed server call: an expired token is refreshed, any other code is posted as an ERROR
     * refresh result for the action, so the screen shows it.
     */
    fun handleError(code: Int, action: String, message: String = "") {
        // Runs in viewModelScope, so it is cancelled when the ViewModel is cleared; calls made
        // together queue on vmLock and run one after another.
        viewModelScope.launch { tryRefreshToken(code, action, message) }
    }

    /** A server call's outcome per action (functionTag), as the token refresh reports it. */
    val requestResult: LiveData<Event<RefreshTokenResult>> get() = refreshResult
    /**
     * Another alias of setLoading; it must also be called on the main thread.
     */
    fun setShowLoading(visible: Boolean) = setLoading(visible)

    /** Whether the main screen's bars show; a sub-screen sets it false when it opens. */
    var initialized: Boolean
        get() = loadingState.value ?: false
        set(value) = setLoading(value)

    /**
     * Guide types stored by SpUtils: 0 means never mark the guide, 1 is the default when nothing
     * is stored, and 2 is written once the guide has been shown.
     */
    companion object {

        private const val GUIDE_NONE = 0
        private const val GUIDE_PENDING = 1
        private const val GUIDE_COMPLETED = 2
        // The SpUtils key that setGuide and getViewerGuideType share.
        private const val VIEWER_GUIDE_KEY =
            "VIEWER_GUIDE_TYPE"
    }

}
