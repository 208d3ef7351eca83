package com.dalsabex.viewer.ui

import android.Manifest
import android.graphics.Point
import android.view.View
import androidx.fragment.app.Fragment
import app.common.log.core.util.Logger
import com.dalsabex.library.ext.getViewTag
import com.dalsabex.library.ext.setViewTag
import com.dalsabex.modulelib.manager.UsbActionManager
import com.dalsabex.viewer.binding.MainPreviewBinding
import com.dalsabex.viewer.manager.DirectionDetector
import com.dalsabex.viewer.preview.menu.firstMenu.FirstMenuType
import com.dalsabex.viewer.widget.ScrollMatrixImageViewFH
import com.dalsabex.viewercommon.UsbModuleViewModel
import com.dalsabex.viewercommon.ViewerSettings
import hik.common.sight.businesscommon.permission.PermissionTool
import hik.common.sight.businesscommon.permission.ScenePermission

class ViewerFragment : Fragment() {
    private val menuSpacing: Int = 0

    companion object

    private var channelName: String? = null

    private lateinit var binding: MainPreviewBinding

    private lateinit var directionDetector: DirectionDetector

    private var usbActionManager: UsbActionManager? = null

    private lateinit var permissionTool: PermissionTool

    private lateinit var usbModuleViewModel: UsbModuleViewModel

    private var lastAlarmCheckTime: Long = 0L

    private var startTime: Long = 0L

    private var flagH: Boolean = false

    private var clickCount = 0

    private var lastTapTime: Long = 0L

    private fun setupFirstMenu() {
        binding.firstMenuView.initMenuItems()
        binding.firstMenuView.setOnB_C_ShowSecondMenuListener { firstMenu, show ->
            when (firstMenu.type) {
                FirstMenuType.BRIGHTNESS,
                FirstMenuType.CONTRAST,
                FirstMenuType.PSEUDO_COLOR,
                FirstMenuType.ELECTRON_ZOOM -> {
                    // The shadow is toggled only for these four types; for other types it keeps
                    // its current visibility.
                    binding.shadow.visibility = if (show) View.VISIBLE else View.GONE
                }
            }
        }
        // 监听菜单结果
        binding.firstMenuView.setOnMenuItemClickListener { firstMenu ->
            if (!ViewerSettings.isReady()) return@setOnMenuItemClickListener
            // There is no else branch, so menu types not listed here do nothing on click.
            when (firstMenu.type) {
                FirstMenuType.ADJUST -> {
                    setLongPressed(true)
                    usbModuleViewModel.applyManualAdjust()
                }
                FirstMenuType.SHOT_TABLE -> {
                    if (firstMenu.isSelected) {
                        showToast("开启2X")
                        usbModuleViewModel.imageVideoAdjust.zoom2x = 1
                    } else {
                        showToast(" 关闭2X")
                        usbModuleViewModel.imageVideoAdjust.zoom2x = 0
                    }
                    // The whole shared imageVideoAdjust object is sent, so the current mirror and
                    // reticle fields go out with the zoom change.
                    usbModuleViewModel.applyImageVideoAdjust(usbModuleViewModel.imageVideoAdjust)
                }
                FirstMenuType.RETICLE -> {
                    onStateRefresh()
                    val pix = requireContext().resources.displayMetrics.density

                    Logger.log("apple", "----pix:$pix---${firstMenu.isSelected}")
                    val reticleState = firstMenu.isSelected
                    if (reticleState) {
                        binding.scrollImageViewCursor.visibility = View.VISIBLE
                        usbModuleViewModel.imageVideoAdjust.reticle.enable = 1

                        // Only 0 and 180 go through handleOrientation; every other recordState
                        // value goes through setViewModeFor.
                        if (recordState == 0 || recordState == 180) {
                            handleOrientation(recordState)
                        } else {
                            setViewModeFor(recordState)
                        }

                        // While the reticle is on, the menus, shadow and side buttons are hidden.
                        binding.secondMenuView.visibility = View.GONE
                        binding.shadow.visibility = View.GONE
                        binding.firstMenuView.visibility = View.GONE
                        binding.ivCenter.visibility = View.GONE
                        binding.ivAlbum.visibility = View.GONE
                        binding.ivRight.visibility = View.GONE

                        // sequenceActive is true exactly while the reticle cursor is shown, and is
                        // cleared in the else branch.
                        previewViewModel.sequenceActive.set(true)

                        // Read back after the orientation calls rather than assumed from the
                        // assignment above.
                        val addSquareEnable =
                            usbModuleViewModel.imageVideoAdjust.reticle
                                .enable == 1
                        binding.firstMenuView.setMenuSelectedDifferentiation(addSquareEnable)
                        Logger.log("apple", "reticle:===111==$addSquareEnable")
                        applyStateFlag(addSquareEnable)
                    } else {
                        binding.scrollImageViewCursor.visibility = View.GONE
                        previewViewModel.sequenceActive.set(false)
                        usbModuleViewModel.imageVideoAdjust.reticle.enable = 0
                    }
                    usbModuleViewModel.applyImageVideoAdjust(usbModuleViewModel.imageVideoAdjust)
                }

                FirstMenuType.MIRROR-> {
                    if(firstMenu.isSelected){//镜像开启 水平翻转1  关闭为0
                        usbModuleViewModel.imageVideoAdjust.mirror = 1
                    }else{
                        usbModuleViewModel.imageVideoAdjust.mirror = 0
                    }
                    usbModuleViewModel.applyImageVideoAdjust(usbModuleViewModel.imageVideoAdjust)
                    Logger.log("apple","reticle:===222==${usbModuleViewModel.imageVideoAdjust.reticle.enable == 1}")
                }
                FirstMenuType.MEASURE -> {
                    val reticleState = firstMenu.isSelected
                    // Measuring and its overlay follow the menu selection; self and ambient
                    // thermometry are forced off in both states.
                    usbModuleViewModel.thermometryBasic.enabled = reticleState
                    usbModuleViewModel.thermometryBasic.overlayEnabled = reticleState
                    usbModuleViewModel.thermometryBasic.selfThermometryEnabled = false
                    usbModuleViewModel.thermometryBasic.ambientTemperatureEnabled = false
                    usbModuleViewModel.thermometryBasic.thermometryMode = 2
                    usbModuleViewModel.applyThermometryBasic(usbModuleViewModel.thermometryBasic)
                }
                FirstMenuType.VISIBLE -> {
                    val checked = firstMenu.isSelected
                    val scenePermission = ScenePermission(3, Manifest.permission.CAMERA, true)
                    if (checked) {
                        // Turning this on goes through the camera permission request, and the
                        // result is handled by the callback.
                        val permissionCallback = PermissionGrantCallback(
                            this@ViewerFragment,
                            checked,
                            firstMenu,
                            scenePermission
                        )
                        permissionTool.requestPermissionForResult(scenePermission, permissionCallback)
                    } else {
                        // When turning off, the end time is recorded and saved, and the callback
                        // is cleared before the preview is stopped.
                        businessHelper?.apply {
                            endTime = System.currentTimeMillis()
                            permissionProvider.saveRecord(this)
                            setPermissionCallback(null)
                        }
                        previewManager.applyPreviewState(checked)
                    }
                }
            }
        }
        binding.firstMenuView.setSecondMenu(binding.secondMenuView)
        binding.secondMenuView.setElectronZoomMultiples(true, true, false, false)
        binding.scrollImageViewCursor.setOnChangeListener(object : ScrollMatrixImageViewFH.OnChangeListener {
            override fun onScrollStart() {
                binding.scrollImageViewCursor.setViewTag(true)
                // The tag is set before posting and cleared by onImageChanged, so the cursor is
                // marked selected only if no image change arrives within 150 ms of the scroll
                // start.
                binding.scrollImageViewCursor.postDelayed({
                    // select the cursor only while the scroll is still going on
                    if (binding.scrollImageViewCursor.getViewTag() as Boolean) {
                        binding.scrollImageViewCursor.isSelected = true
                    }
                }, 150)
                // The reticle is turned off on the device while the cursor is being dragged;
                // onImageChanged turns it back on with the new position.
                usbModuleViewModel.imageVideoAdjust.reticle.enable = 0
                usbModuleViewModel.applyImageVideoAdjust(usbModuleViewModel.imageVideoAdjust)
            }

            override fun onImageChanged(
                dx: Float,
                dy: Float,
                cursorX: Float,
                cursorY: Float,
                pressing: Boolean
            ) {
                binding.scrollImageViewCursor.setViewTag(false)
                binding.scrollImageViewCursor.isSelected = false
                usbModuleViewModel.imageVideoAdjust.reticle.enable = 1

                // cursor position scaled to 0..1000 of the view size
                val x = 1000 * (cursorX / binding.scrollImageViewCursor.width)
                val y = 1000 * (cursorY / binding.scrollImageViewCursor.height)

                // Example: cursorX 270 in a 540-wide view gives 500. Float to Int truncates toward
                // zero; a zero width or height gives NaN or infinity, which becomes 0 or
                // Int.MAX_VALUE.
                usbModuleViewModel.imageVideoAdjust.reticle.position = Point((0 + x).toInt(), (0 + y).toInt())
                usbModuleViewModel.applyImageVideoAdjust(usbModuleViewModel.imageVideoAdjust)
                // The cursor lock follows the pressing flag of this change, so releasing unlocks
                // it.
                ViewerSettings.setCursorLock(pressing)
            }

            override fun onPositionChanged(dx: Float, dy: Float) {
            }
        })
        binding.secondMenuView.setOnPseudoColorSelectedListener { pseudoColor ->
            if (!ViewerSettings.isReady()) {
                return@setOnPseudoColorSelectedListener
            }
            usbModuleViewModel.imageEnhancement.pseudoColorValue = pseudoColor.value
            usbModuleViewModel.applyImageEnhancement(usbModuleViewModel.imageEnhancement)
        }

        binding.secondMenuView.setOnBrightnessChangedListener { brightness ->
            if (!ViewerSettings.isReady()) return@setOnBrightnessChangedListener
            usbModuleViewModel.setImageBrightness(brightness)
        }

        binding.secondMenuView.setOnContrastChangedListener { contrast ->
            if (!ViewerSettings.isReady()) return@setOnContrastChangedListener
            usbModuleViewModel.setImageContrast(contrast)
        }

        bindClickListeners()  // 绑定点击

        initReticleListeners()
        // The cursor starts hidden and is shown only when the reticle item is selected.
        binding.scrollImageViewCursor.visibility=View.GONE
        setScrollCursorVisible(false)
    }
}
