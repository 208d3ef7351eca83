/*
 * Hosts the fused preview screen: a PreviewManager made in onCreate drives the live
 * PreviewSurfaceView and the still snapshot view. onViewCreated builds the activity-scoped USB
 * view model, wires the buttons and drag-zoom, adds the surface to the container and then picks
 * the frame source by detected model. A USB receiver registered in onCreate and removed in
 * onDestroy pops this screen when the device is detached. The order matters: previewManager must
 * exist before onViewCreated, and usbModuleViewModel must be set before applyPreviewMode runs.
 */
package com.dalsabex.viewer.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavOptions
import com.dalsabex.f1module.PreviewSurfaceView
import com.dalsabex.library.ext.showToast
import com.dalsabex.viewer.binding.PreviewBinding
import com.dalsabex.viewer.manager.PreviewManager
import com.dalsabex.viewercommon.ViewerSettings
import com.dalsabex.viewercommon.UsbModuleViewModel
import com.dalsabex.viewercommon.callback.EmptyListener
import com.dalsabex.viewercommon.provider.UsbViewModelModule
import com.dalsabex.viewercommon.navigation.navigate
import com.dalsabex.viewercommon.navigation.popBackStack2
import com.dalsabex.viewercommon.navigation.validateFragment
import com.dalsabex.viewercommon.resource.model.PseudoMode
import com.dalsabex.viewercommon.usb.adapter.UsbViewerModule
import com.dalsabex.viewercommon.usb.module.adapter.callback.DualStreamCallbackHolder

/**
 * Fragment responsible for rendering and managing the [PreviewManager] and
 * [PreviewSurfaceView].
 */
class FuseFragment : Fragment() {

    private lateinit var binding: PreviewBinding
    private lateinit var previewManager: PreviewManager
    private lateinit var previewSurfaceView: PreviewSurfaceView
    private lateinit var usbModuleViewModel: UsbModuleViewModel

    // ---------- Lifecycle ----------
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Created in onCreate rather than with the view, so the same manager survives view
        // recreation and is ready when onViewCreated calls initViews.
        previewManager = PreviewManager(this, true, true)

        val intentFilter = IntentFilter()
        intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED)
        intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
        // usbReceiver is a property initialized at construction, so it is already set here even
        // though it is declared below; it stays registered from onCreate to onDestroy, across view
        // recreation.
        requireContext().registerReceiver(usbReceiver, intentFilter)

    }

    private val usbReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                UsbManager.ACTION_USB_DEVICE_ATTACHED -> {

                }
                UsbManager.ACTION_USB_DEVICE_DETACHED -> {

                    // A detach is ignored in PseudoMode.Enabled and when the fragment is not
                    // added; parentFragmentManager throws on a fragment with no manager, so the
                    // isAdded check must come before the pop.
                    if (ViewerSettings.currentModel == PseudoMode.Enabled) return
                    if (!this@FuseFragment.isAdded) return

                    this@FuseFragment.popBackStack2()
                    val debugStr = "onCreate:Viewer BBB uiNavigatePopBackStack isStateSaved ${this@FuseFragment.parentFragmentManager.isStateSaved}"
                    // After state is saved, the fragment manager cannot commit ordinary
                    // transactions, so in that case validateFragment is called as an extra step
                    // after the pop.
                    if (this@FuseFragment.parentFragmentManager.isStateSaved) {
                        this@FuseFragment.validateFragment()
                        val debugStr = "onCreate:Viewer BBB enqueueAction ${this@FuseFragment.id}"
                    }

                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = PreviewBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; the catch only prints the stack trace so onDestroy still finishes.
        try {
            requireContext().unregisterReceiver(usbReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Data source, repository and factory are built on each view creation, but
        // ViewModelProvider is scoped to the activity, so the factory is used only when no
        // UsbModuleViewModel exists there yet and the instance is shared with the activity's other
        // fragments.
        val usbDataSource = UsbViewerModule().also { it.setListener(FuseFragmentCallback()) }
        val usbRepository = UsbViewModelModule.createRepository(usbDataSource)
        val factory = UsbViewModelModule.createViewModelFactory(usbRepository)
        usbModuleViewModel = ViewModelProvider(requireActivity(), factory).get(UsbModuleViewModel::class.java)

        binding.button.setOnClickListener {
            navigateToViewer(it)
        }

        // 启用 图片（camera）的 切换与缩放（zoom）
        binding.secondIcon.isVisible = true
        binding.secondIcon.setOnClickListener { showSnapshot(it) }
        // Each gesture passes the scale and the translation truncated to Int (tx 12.7 becomes 12)
        // and then refreshes thirdIcon, only when a capture bitmap is available.
        binding.previewImage.setDragZoomListener { scale, tx, ty ->
            previewManager.setFuseTransform(scale, tx.toInt(), ty.toInt())
            previewManager.getCaptureBitmap()?.let { binding.thirdIcon.setImageBitmap(it) }
        }

        // The surface is added to the container before initViews, which gets the container, this
        // surface and binding.surfaceView, with its last four arguments null.
        previewSurfaceView = PreviewSurfaceView(requireContext())
        binding.container.addView(previewSurfaceView)
        previewManager.initViews(binding.container, previewSurfaceView, binding.surfaceView, null, null, null, null)

        applyPreviewMode()
    }


    private fun navigateToViewer(view: View) {
        // The fuse config is persisted before the toast and the navigation, so the viewer
        // destination opens with the saved settings.
        previewManager.persistFuseConfig()
        // 【显示】弹窗信息
        this.showToast(resources.getString(com.dalsabex.viewer.R.string.configSaved))

        // Single-top avoids pushing a second copy of the viewer destination when it is already on
        // top.
        val navOptions = NavOptions.Builder().setLaunchSingleTop(true).build()
        view.navigate("navGraphViewer://viewerFragment", true, navOptions)
    }


    /**
     * Switches from the live surface to a still image: the snapshot is shown and zoomed, the live
     * surface and secondIcon are hidden, and the save button appears.
     */
    private fun showSnapshot(view: View) {
        val bitmap = previewManager.getSnapshotBitmap()
        binding.previewImage.setImageBitmap(bitmap)

        val debugStr = "onViewCreated:visSize  ${previewManager.getVisSize()}"

        val standardScale = previewManager.getVisScale()
        // Both target values scale the visible size by visScale and minScale; for example visScale
        // 2, minScale 0.5 and a visible size of 160 by 120 give 160 and 120, with 2 as the scale.
        binding.previewImage.zoomTo(
            standardScale * binding.previewImage.minScale * previewManager.getVisSize().width,
            standardScale * binding.previewImage.minScale * previewManager.getVisSize().height,
            standardScale
        )

        binding.previewImage.isVisible = true
        previewManager.getCaptureBitmap()?.let {
            binding.thirdIcon.setImageBitmap(it)
            binding.thirdIcon.isVisible = true
        }
        binding.secondIcon.isVisible = false

        previewSurfaceView.isVisible = false
        binding.button.isVisible = true
    }

    private fun handlePendingAction() {
    }


    /**
     * Subscribe to the USB stream callbacks so that [PreviewManager] receives frames.
     */
    private fun attachStreamCallback() {
        // Only the second slot of the holder carries a callback, the PreviewManager's, which is
        // how stream frames reach the manager.
        usbModuleViewModel.startStreamPreview(
            DualStreamCallbackHolder(
                null,
                previewManager.getStreamCallBack(),
            ),
        )
    }

    /**
     * Wire the [PreviewManager] to the correct data source and configure the view.
     */
    private fun applyPreviewMode() {
        // PseudoMode.Custom subscribes to the USB stream and any other mode besides Enabled adds
        // no source; frame rendering is switched on afterwards in every case.
        when (ViewerSettings.detectModel()) {
            PseudoMode.Enabled -> handlePendingAction()
            PseudoMode.Custom -> attachStreamCallback()
            else -> Unit
        }

        previewManager.setFrameRendering(true)
    }

    /**
     * Adds no overrides, so the data source receives EmptyListener's behavior.
     */
    private class FuseFragmentCallback : EmptyListener()

    companion object
}
