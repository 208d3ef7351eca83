package com.dalsabex.viewer.ui

import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.postDelayed
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.base.android.log.util.Logger
import com.google.gson.Gson
import com.dalsabex.library.getAppContext
import com.dalsabex.library.image.HandlerUtils
import com.dalsabex.modulelib.UsbModuleInfo
import com.dalsabex.viewer.StringIds
import com.dalsabex.viewer.binding.MainPreviewBinding
import com.dalsabex.viewer.manager.PreviewManager
import com.dalsabex.viewer.preview.PreviewViewModel
import com.dalsabex.viewer.viewmodel.ViewModelFactoryProvider
import com.dalsabex.viewercommon.AppConfig
import com.dalsabex.viewercommon.UsbModuleViewModel
import com.dalsabex.viewercommon.ViewerSettings
import com.dalsabex.viewercommon.provider.UsbViewModelModule
import com.dalsabex.viewercommon.navigation.ext.popBackStack2
import com.dalsabex.viewercommon.resource.model.PseudoMode
import com.dalsabex.viewercommon.usb.adapter.UsbViewerModule
import hik.common.sight.businesscommon.GlobalState
import hik.common.sight.businesscommon.ktx.fragmentViewModel
import hik.common.sight.businesscommon.observation.device.ObservationDeviceRepository
import hik.common.sight.businesscommon.permission.PermissionTool
import hik.common.sight.businesscommon.permission.ScenePermission
import hik.common.sight.businesscommon.db.PermissionRecord

class ViewerFragment : Fragment() {
    private val minCursorMovePixel = 2
    private lateinit var binding: MainPreviewBinding
    private lateinit var previewViewModel: PreviewViewModel
    private lateinit var usbModuleViewModel: UsbModuleViewModel
    private lateinit var viewerViewModel: ViewerViewModel
    private lateinit var previewManager: PreviewManager
    private var isFirstEntry = false
    // Permission tool instance
    private var permissionTool: PermissionTool? = null
    // Business permission record
    private var businessHelper: PermissionRecord? = null
    private var lastTapTime = 0L
    private var loadingController: ObservationDeviceRepository? = null
    private var recordCount = 0
    private var recordTime = 0L
    private var updateTime = 0L
    private var ready = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        requireActivity().requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
        binding = MainPreviewBinding.inflate(layoutInflater, container, false).apply {
            // Posted so it runs after onCreateView returns and the root has been handed to the
            // parent.
            root.post { updateReticleLayout() }
        }
        initCompass()
        return binding.root
    }


    override fun onDestroy() {
        super.onDestroy()
        previewViewModel.stopTimer()
        usbModuleViewModel.stopStreamPreview()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This closes the record opened in onResume. Nulling it stops a second onDestroyView from
        // updating the same record again.
        businessHelper?.let {
            it.endTime = System.currentTimeMillis()
            getPermissionManager().updateRecord(it)
            businessHelper = null
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (ViewerSettings.isVisView) {
            // The record is only opened in visible-view mode. Its endTime is written in
            // onDestroyView.
            businessHelper = PermissionRecord().apply {
                scenePermissionId = cameraPermission.id
                systemPermissionName = cameraPermission.permission
                startTime = System.currentTimeMillis()
                status = true
                getPermissionManager().addRecord(this)
            }
        }
        // Leave the page when the detected model is disabled
        if (ViewerSettings.detectModel() == PseudoMode.Disabled) {
            popBackStack2()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These three keys must match the ones read back in onViewCreated, or restoring silently
        // falls back to defaults.
        outState.putString("KEY_attachedUsbModuleSN", GlobalState.cachedToken)
        outState.putBoolean("KEY_isF2_lastUsbModuleType", ViewerSettings.currentModel == PseudoMode.Custom)
        val saveInfo = ViewerSettings.usbInfo
        outState.putString("KEY_usbModuleInfoJson", Gson().toJson(saveInfo))
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        if (savedInstanceState != null) {
            GlobalState.cachedToken = savedInstanceState.getString("KEY_attachedUsbModuleSN")
            val lastUsbModuleType = savedInstanceState.getBoolean("KEY_isF2_lastUsbModuleType", false)
            // Only Custom survives the round trip. Any other saved mode was stored as false and
            // comes back as Enabled.
            ViewerSettings.currentModel = if (lastUsbModuleType) {
                PseudoMode.Custom
            } else {
                PseudoMode.Enabled
            }
            val savedUsbModuleInfoJson = savedInstanceState.getString("KEY_usbModuleInfoJson")
            if (savedUsbModuleInfoJson != null) {
                // usbInfo is restored only when a JSON string was saved. Otherwise the current
                // ViewerSettings value is left as it is.
                val savedUsbModuleInfo = Gson().fromJson(savedUsbModuleInfoJson, UsbModuleInfo::class.java)
                ViewerSettings.usbInfo = savedUsbModuleInfo
            }
        }
        // This is reset on every view creation, including after a restore.
        fragmentViewModel().initialized = false
        loadingController = ObservationDeviceRepository()
        previewViewModel = ViewModelProvider(this)[PreviewViewModel::class.java]
        binding.presenter = previewViewModel
        binding.lifecycleOwner = this
        bindClickListeners2()
        setupFirstMenu()
        setupGuide()

        val repository = UsbViewModelModule.createRepository(UsbViewerModule().apply {
            setListener(ModuleListener())
        })
        val factory = UsbViewModelModule.createViewModelFactory(repository)
        usbModuleViewModel = ViewModelProvider(this, factory)[UsbModuleViewModel::class.java]
        val viewerFactory = ViewModelFactoryProvider.createFactory(ViewModelFactoryProvider.createRepository())
        viewerViewModel = ViewModelProvider(this, viewerFactory )[ViewerViewModel::class.java]
        viewerViewModel.loadThumbnails(requireContext())

        initObserve()
        if (!AppConfig.isDebugMode()) {
            binding.root.postDelayed(2500) {
                resetIfAdded()
            }
        }

        previewManager.bindViews(
            binding.flContainer,
            binding.viewerSurfaceView,
            binding.visSurfaceView,
            binding.timeText,
            binding.matrixImageView,
            binding.fhImageView,
        ) { isStreamMode, streamMode ->
            if (streamMode > 1) {
                HandlerUtils.getMainHandler().post {
                    if (isAdded.not()) {
                        return@post
                    }
                    if (isStreamMode) {
                        refresh()
                    } else {
                        applyLockState()
                    }
                }
            }
        }

        previewManager.setOnFrameReceived {
            if (isAdded.not() || fragmentViewModel().isAvailable().not()) {
                return@setOnFrameReceived
            }
            // In debug builds, unless recordCount is 2, this refreshes at most once per 600 ms.
            // The first frame only starts the clock. With frames at 0, 400 and 700 ms, only the
            // frame at 700 triggers a refresh, and the clock restarts there.
            val isSingleFrame = recordCount == 2
            if (AppConfig.isDebugMode() && isSingleFrame.not()) {
                if (recordTime == 0L) {
                    recordTime = System.currentTimeMillis()
                }
                if (System.currentTimeMillis() - recordTime > 600) {
                    usbModuleViewModel.refresh()
                    recordTime = System.currentTimeMillis()
                }
            }
        }

        previewManager.setOnFirstFreezeEnd {
            if (AppConfig.isDebugMode().not()) {
                // This runs 1.5 s later, so the fragment may be gone by then. The isAdded check
                // avoids touching views after detach.
                HandlerUtils.getMainHandler().postDelayed({
                    if (isAdded.not()) {
                        return@postDelayed
                    }
                    previewManager.frameRendering = true
                    relayoutSecondary()
                    resetPreview()
                }, 1500L)
            }
        }

        previewManager.setOnFreezeEnd {
            if (AppConfig.isDebugMode().not()) {
                previewManager.frameRendering = true
                relayoutSecondary()
            }
        }
        previewManager.setOnFrameTimeout {
            relayoutSecondary()
            // The toast is posted to the main thread and shown only while the fragment is still
            // added.
            HandlerUtils.getMainHandler().post {
                if (isAdded) {
                    val text = getAppContext().getString(StringIds.connectFailedAndRetry)
                    showToast(text)
                }
            }
        }

        previewManager.setOnTimeout {
            relayoutSecondary()
        }

        previewManager.setOnPreviewHidden {
            // The lock is released only when prevEnabled is explicitly true. A null value counts
            // as false.
            if (previewViewModel.prevEnabled.value == true) {
                applyLockState(locked = false)
            }
        }
        ViewerSettings.apply {
            // postValue delivers asynchronously. The observer registered just below still receives
            // it, because LiveData hands the latest value to a new observer.
            previewViewModel.playing.postValue(isCursorLockShown)
            Logger.log("apple", "11111reticleSwitch:observe-----${isCursorLockShown}")
        }
        previewViewModel.playing.observe(viewLifecycleOwner, Observer {
            Logger.log("apple", "11111reticleSwitch:observe ${it}-----")
            setFullscreenState(it)
        })
        binding.viewerSurfaceView.setOnClickListener {
            onScreenTap(it)
        }
        setupPreview()
    }

    fun setUpdateTime(time: Long) {
        updateTime = time
    }

    // Returns true at most once per interval and restarts the interval when it does
    fun isClickAllowed(): Boolean {
        val currentTimeMillis = System.currentTimeMillis()
        val allowed: Boolean
        // The interval is minCursorMovePixel milliseconds, compared against wall-clock time. With
        // it at 2, calls at t=1000 and t=1001 return true then false, and t=1002 returns true
        // again. Because lastTapTime starts at 0, the first call always returns true.
        if (currentTimeMillis - lastTapTime >= minCursorMovePixel) {
            allowed = true
            lastTapTime = currentTimeMillis
        } else {
            allowed = false
        }
        return allowed
    }

    fun isReady(): Boolean = ready

    companion object {
        private val cameraPermission = ScenePermission(3, "android.permission.CAMERA", true)
    }
}
