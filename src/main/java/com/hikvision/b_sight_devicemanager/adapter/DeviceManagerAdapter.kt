/*
 * Shows a list of devices as RecyclerView rows and turns taps on each row into navigation,
 * analytics events or calls to a host-supplied listener. Each row is bound in two passes:
 * bindDevice first sets the image, status text, status icon and which sections are visible, and
 * bindDeviceType then attaches click and menu handlers. Both passes pick a branch by deviceType,
 * so Observation, USBModule, WildCover and Sonar devices each get their own look and actions, and
 * any other type gets neither. Some menu actions write the serial number into GlobalState before
 * opening a detail screen.
 */
package com.hikvision.b_sight_devicemanager.adapter

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.annotation.StringRes
import androidx.core.graphics.drawable.DrawableCompat
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.log.Logger
import com.dalsabex.library.image.ToastUtils
import com.dalsabex.viewercommon.navigation.navigate
import com.hikvision.b_sight_devicemanager.R
import com.hikvision.b_sight_devicemanager.data.FunctionType
import com.hikvision.b_sight_devicemanager.databinding.MenuBinding
import hik.common.sight.businesscommon.Analytics
import hik.common.sight.businesscommon.EventParams
import hik.common.sight.businesscommon.GlobalState
import hik.common.sight.businesscommon.media.model.CloudAlbumAction
import hik.common.sight.businesscommon.media.model.EntryPoint
import hik.common.sight.businesscommon.media.model.MediaAction
import hik.common.sight.businesscommon.entry.DeviceManagerModel
import hik.common.sight.businesscommon.entry.DeviceStatus
import hik.common.sight.businesscommon.entry.DeviceType
import hik.common.sight.businesscommon.image.ImageLoader
import hik.common.sight.businesscommon.navigateByDeepLink
import hik.common.sight.businesscommon.navigateView
import hik.common.sight.businesscommon.utils.setDebounceClickListener

/**
 * The list is kept by reference and read on every bind and count query. The adapter never calls
 * notify methods, so the caller must report any change to the list itself.
 */
class DeviceManagerAdapter(private val list: List<DeviceManagerModel>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Stays null until setListener is called. Every callback goes through ?., so taps that would
     * reach the listener do nothing until then.
     */
    private var listener: OnDeviceActionListener? = null

    /**
     * Actions the adapter hands back to its host instead of handling itself. Each one receives the
     * model of the row that was tapped.
     */
    interface OnDeviceActionListener {
        fun onItemClick(model: DeviceManagerModel)
        fun onPreviewRequest(model: DeviceManagerModel)
        fun onUpdateRequest(model: DeviceManagerModel)
        fun onRegisterRequest(model: DeviceManagerModel)
        fun onDetailRequest(model: DeviceManagerModel)
    }

    fun setListener(listener: OnDeviceActionListener) {
        this.listener = listener
    }

    /**
     * viewType is ignored because every row uses the same MenuBinding layout. Any holder can
     * therefore be reused for any device type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
        val binding = MenuBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return DeviceViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast is valid because onCreateViewHolder only ever creates DeviceViewHolder
        // instances.
        val model = list[position]
        (holder as DeviceViewHolder).bind(model)
    }

    override fun getItemCount(): Int {
        return list.size
    }


    inner class DeviceViewHolder(val binding: MenuBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Status is bound before handlers so that the visibility resets made by the status helpers
         * come first. Handlers are reattached on every bind because a recycled holder still
         * carries the listeners from its previous model.
         */
        fun bind(model: DeviceManagerModel) {
            bindDevice(model)
            bindDeviceType(model)
        }

        private val resources: Resources
            get() = binding.root.context.resources

        private fun getString(@StringRes id: Int) = binding.root.context.resources.getString(id)


        /**
         * Strips every percent sign and parses what remains, so "75%" becomes 75. Text that cannot
         * be parsed, such as "n/a", is logged and treated as 100. The result is used as a drawable
         * level for both signal and battery.
         */
        private fun getParseSignal(value: String): Int {
            return try {
                value.replace("%", "").toInt()
            } catch (e: NumberFormatException) {
                Logger.log("DeviceManagerAdapter", "%号转换失败" + e)
                100
            }
        }

        /**
         * Color.parseColor accepts #RRGGBB or #AARRGGBB. The tint is applied to the drawable
         * object that is returned here.
         */
        @Suppress("DEPRECATION")
        private fun getTintedDrawable(tintColor: String): Drawable {
            val drawable = resources.getDrawable(R.drawable.tintTarget)
            DrawableCompat.setTint(drawable, Color.parseColor(tintColor))
            return drawable
        }

        /**
         * Selection drives the state-dependent appearance of the three text views. The status icon
         * is shown only in the selected, connected state.
         */
        private fun setSelectedState(selected: Boolean) {
            binding.typeText.isSelected = selected
            binding.infoText.isSelected = selected
            binding.statusText.isSelected = selected
            binding.statusIcon.visibility = if (selected) View.VISIBLE else View.GONE
        }

        /**
         * The device name and function list are set for every type. The status-specific look is
         * set only for the four known types.
         */
        private fun bindDevice(model: DeviceManagerModel) {
            binding.typeText.text = model.deviceName
            binding.menuView.setMenuView(model.functionList)
            // 设置设备状态图标和文字
            when (model.deviceType) {
                DeviceType.Observation -> bindObservationStatus(model)
                DeviceType.USBModule -> bindUsbStatus(model)
                DeviceType.WildCover -> bindWildCoverStatus(model)
                DeviceType.Sonar -> bindSonarStatus(model)
                else -> {}
            }
        }

        private fun bindDeviceType(model: DeviceManagerModel) {
            // 根据设备类型绑定相应的视图和事件
            when (model.deviceType) {
                DeviceType.Observation -> bindObservationDevice(model)
                DeviceType.USBModule -> bindUsbDevice(model)
                DeviceType.WildCover -> bindWildCoverDevice(model)
                DeviceType.Sonar -> bindSonarDevice(model)
                else -> {}
            }
        }

        /**
         * The action area always reports an item click. A tap on the whole row checks the first
         * function's isEnable. This assumes functionList is never empty, because reading index 0
         * of an empty list throws.
         */
        private fun bindObservationDevice(model: DeviceManagerModel) {
            binding.actionLayout.setDebounceClickListener {
                listener?.onItemClick(model)
            }
            // 首个功能可用时请求预览，否则回调条目点击
            binding.root.setDebounceClickListener {
                // When functionList[0] is enabled the tap asks for a preview, otherwise it falls
                // back to an item click.
                if(model.functionList[0].isEnable){
                    listener?.onPreviewRequest(model)
                }else{
                    listener?.onItemClick(model)
                }
            }
            //具体菜单点击
            binding.menuView.setMenuViewListener { function ->
                when (function.type) {
                    FunctionType.START_PREVIEW -> {
                        if (function.isEnable) {
                            listener?.onPreviewRequest(model)
                        }
                    }

                    // Stores the serial number and pictureId in GlobalState before calling the
                    // listener, and this happens whether or not the function is enabled.
                    FunctionType.DETAIL -> {
                        GlobalState.setRawSerial(model.serialNo)
                        GlobalState.setRetryCount(model.pictureId)
                        listener?.onDetailRequest(model)
                    }

                    //远程相册
                    FunctionType.REMOTE_ALBUM -> {
                        if (function.isEnable) {
                            val path = "albumGraph://remoteAlbumFragment/${model.serialNo}"
                            binding.root.navigateByDeepLink(path)
                        }
                    }

                    FunctionType.REGISTER -> {
                        listener?.onRegisterRequest(model)
                    }

                    // DEVICE_UPDATE_NEW and DEVICE_UPDATE trigger the same update request.
                    FunctionType.DEVICE_UPDATE_NEW -> {
                        listener?.onUpdateRequest(model)
                    }

                    FunctionType.DEVICE_UPDATE -> {
                        listener?.onUpdateRequest(model)
                    }

                    else -> {

                    }
                }
            }

        }

        /**
         * A pictureId of 0 means no picture resource, so the default image is shown. A non-blank
         * deviceImageCode is then passed to ImageLoader after the resource is set, so a loaded
         * image can replace it.
         */
        private fun bindPicture(model: DeviceManagerModel) {
            if (model.pictureId != 0) {
                binding.typeIcon.setImageResource(model.pictureId)

            } else {
                // 默认设备图片
                binding.typeIcon.setImageResource(R.drawable.defaultPicture)
            }
            if (model.deviceImageCode.isNotBlank()) {
                ImageLoader.loadImage(binding.typeIcon, model.deviceImageCode)
            }
        }

        //观察类
        private fun bindObservationStatus(model: DeviceManagerModel) {
            bindPicture(model)
            // Resets every optional section first so a recycled row does not keep the layout of
            // the device it showed before. Each status branch then reopens only what it needs.
            setCommonVisibility(false)
            binding.statusIcon.setImageResource(R.drawable.statusDefault)
            when (model.deviceStatus) {
                //已连接
                DeviceStatus.Connected -> {
                    binding.statusText.text = getString(R.string.connected)
                    setSelectedState(true)
                }
                //未连接
                DeviceStatus.Disconnect -> {
                    // Disconnected rows get an enabled action area, and its click goes to
                    // onItemClick through bindObservationDevice.
                    binding.actionLayout.visibility = View.VISIBLE
                    binding.actionLayout.isEnabled = true
                    binding.statusText.text = getString(R.string.disconnected)
                    setSelectedState(false)
                }
                //连接中
                DeviceStatus.Connecting -> {
                    binding.nameLayout.visibility = View.VISIBLE
                    binding.statusText.text = getString(R.string.disconnected)
                    setSelectedState(false)
                    // The address icon spins while the device connects. The animation is started
                    // here and is not cancelled anywhere in this class.
                    startRotateAnimation()
                }
                // Another party is connecting, so the action area is shown but disabled.
                DeviceStatus.OtherConnecting -> {
                    binding.actionLayout.visibility = View.VISIBLE
                    binding.actionLayout.isEnabled = false
                    binding.statusText.text = getString(R.string.disconnected)
                    setSelectedState(false)
                }
                else -> {

                }
            }
        }

        //声呐类
        private fun bindSonarStatus(model: DeviceManagerModel) {
            binding.typeIcon.setImageResource(R.drawable.sonarPicture)
            setCommonVisibility(false)
            binding.statusIcon.setImageResource(R.drawable.statusDefault)
            when (model.deviceStatus) {
                //已连接
                DeviceStatus.Connected -> {
                    binding.statusText.text = getString(R.string.connected)
                    setSelectedState(true)
                }
                //未连接
                DeviceStatus.Disconnect -> {
                    // Unlike the observation case, isEnabled is not set here, so the action area
                    // keeps whatever enabled state the recycled view already had.
                    binding.actionLayout.visibility = View.VISIBLE
                    binding.statusText.text = getString(R.string.disconnected)
                    setSelectedState(false)
                }
                else -> {

                }
            }
        }

        private fun bindSonarDevice(model: DeviceManagerModel) {
            // Clears any click listener that an earlier observation binding may have left on the
            // action area of this recycled view.
            binding.actionLayout.setOnClickListener(null)
            binding.actionLayout.isClickable = false
            // A tap anywhere on the row opens the fishing screen, whatever the device status.
            binding.root.setOnClickListener {

                openFishingOnClick(this, it)

            }
            binding.menuView.setMenuViewListener { function ->
                when (function.type) {
                    //"打开声呐"
                    FunctionType.OPEN_SONAR -> {
                        binding.root.navigateView("navFish://fishingFragment")
                    }
                    //"设备详情"
                    FunctionType.DETAIL -> {
                        GlobalState.setRawSerial(model.serialNo)
                        // Stores the serial number in GlobalState, then navigates to the sonar
                        // detail destination with the row's NavController.
                        binding.root.findNavController().navigate(R.id.sonarDetail)
                    }
                    //"历史记录"
                    FunctionType.HISTORY -> {
                        binding.root.navigateView("navFish://recordListFragment")
                    }

                    FunctionType.REGISTER -> {
                        listener?.onRegisterRequest(model)
                    }

                    else -> {

                    }
                }
            }

        }

        /**
         * Only navigates from the holder's root view. The view argument is not used.
         */
        private fun openFishingOnClick(holder: DeviceViewHolder, view: View) {
            holder.run {
                binding.root.navigateView("navFish://fishingFragment")
            }
        }

        //USB类
        private fun bindUsbDevice(model: DeviceManagerModel) {
            // No status is checked here. onUsbClick decides between opening the viewer and showing
            // a toast from the first function's isEnable.
            binding.root.setOnClickListener {
                onUsbClick(model, this, it)
            }
            binding.menuView.setMenuViewListener { function ->
                when (function.type) {
                    //"DETAIL"
                    FunctionType.DETAIL -> {
                        GlobalState.setRawSerial(model.serialNo)
                        binding.root.findNavController().navigate(R.id.usbDetail)
                    }

                    FunctionType.START_PREVIEW -> {
                        if (function.isEnable) {
                            // Single-top launch means that if the viewer is already on top of the
                            // back stack, it is not opened a second time.
                            val options = NavOptions.Builder()
                                .setLaunchSingleTop(true)
                                .build()
                            binding.root.navigate("navGraphViewer://viewerFragment", false, options)
                        } else {
                            // A disabled preview shows a localized toast. The row tap in
                            // onUsbClick shows a fixed message instead.
                            ToastUtils.show(binding.root.context, getString(R.string.usbPreviewUnavailable))
                        }
                    }

                    FunctionType.REGISTER -> {
                        listener?.onRegisterRequest(model)
                    }

                    FunctionType.DEVICE_UPDATE_NEW -> {
                        listener?.onUpdateRequest(model)
                    }

                    FunctionType.DEVICE_UPDATE -> {
                        listener?.onUpdateRequest(model)
                    }


                    else -> {
                    }
                }
            }

        }

        /**
         * Follows the same rule as the START_PREVIEW menu item, but reads functionList[0] rather
         * than the tapped function, so it also expects a non-empty list.
         */
        private fun onUsbClick(model: DeviceManagerModel, holder: DeviceViewHolder, view: View) {
            //USB类
            holder.run {
                if (model.functionList[0].isEnable) {
                    val options = NavOptions.Builder()
                        .setLaunchSingleTop(true)
                        .build()
                    binding.root.navigate("navGraphViewer://viewerFragment", false, options)
                } else {
                    ToastUtils.show(binding.root.context, "把设备插入到手机USB接头进行连接")
                }
            }
        }


        /**
         * Both images are fixed resources, so bindPicture and deviceImageCode are not used for USB
         * rows.
         */
        private fun bindUsbStatus(model: DeviceManagerModel) {
            binding.statusIcon.setImageResource(R.drawable.usbStatusIcon)
            binding.typeIcon.setImageResource(R.drawable.usbPicture)
            setCommonVisibility(false)
            when (model.deviceStatus) {
                DeviceStatus.Connected -> {
                    binding.statusText.text = getString(R.string.connected)
                    setSelectedState(true)
                }

                DeviceStatus.Disconnect -> {
                    binding.statusText.text =
                        binding.root.context.getString(R.string.usbDisconnected)
                    setSelectedState(false)
                }

                else -> Unit
            }
        }


        /**
         * Hides the bottom, action and name sections and always shows the info layout. The flag
         * only decides whether the info text and name arrow are visible, and every caller in this
         * class passes false.
         */
        private fun setCommonVisibility(isVisibleName: Boolean) {
            binding.infoText.visibility =
                if (isVisibleName) View.VISIBLE else View.GONE
            binding.nameArrow.visibility =
                if (isVisibleName) View.VISIBLE else View.GONE
            binding.bottomLayout.visibility = View.GONE
            binding.actionLayout.visibility = View.GONE
            binding.infoLayout.visibility = View.VISIBLE
            binding.nameLayout.visibility = View.GONE

        }

        //野外监控类
        private fun bindWildCoverStatus(model: DeviceManagerModel) {

            // Signal and battery are shown as drawable levels. The icons set here are expected to
            // pick their artwork from the level given to setImageLevel.
            binding.statusIcon.setImageResource(R.drawable.wildCoverStatusIcon)
            binding.typeIcon.setImageResource(R.drawable.wildCoverPicture)

            when (model.deviceStatus) {
                DeviceStatus.Connected -> {
                    binding.statusText.text = getString(R.string.wildCoverConnected)
                    // Calls the common reset, then turns the info text and arrow back on, which
                    // leaves the info section open for signal and battery.
                    setCommonVisibility(false)
                    binding.infoText.visibility = View.VISIBLE
                    binding.nameArrow.visibility = View.VISIBLE

                    val signalLog = "setWildCoverDeviceView: ${getParseSignal(model.singal)}"
                    // The signal text becomes the icon level, for example "80%" gives level 80.
                    // Unparseable text gives level 100.
                    binding.statusIcon.setImageLevel(getParseSignal(model.singal))
                    // With a plan, battery is shown in the info section. Without one, the info
                    // section is hidden and the bottom section is shown instead.
                    if (model.isExistPlan) {
                        binding.infoLayout.visibility = View.VISIBLE
                        // An exact battery string of "0%" gets a tinted arrow and no text. Any
                        // other value shows the text and sets the arrow level, so "60%" gives
                        // level 60.
                        if (model.battery == "0%") {
                            binding.nameArrow.setImageDrawable(getTintedDrawable("#4dffffff"))
                            binding.infoText.visibility = View.GONE
                        } else {
                            binding.nameArrow.setImageResource(R.drawable.batteryLevelIcon)
                            binding.infoText.text = model.battery
                            binding.nameArrow.setImageLevel(getParseSignal(model.battery))

                        }
                    } else {
                        binding.infoLayout.visibility = View.GONE
                        binding.bottomLayout.visibility = View.VISIBLE
                    }

                    setSelectedState(true)
                }

                // When the status is neither Connected nor Disconnect, no reset runs, so a
                // recycled row keeps whatever visibility it had before.
                DeviceStatus.Disconnect -> {
                    binding.statusText.text = getString(R.string.wildCoverDisconnected)
                    setCommonVisibility(false)
                    setSelectedState(false)
                }


                else -> Unit

            }

        }


        private fun bindWildCoverDevice(model: DeviceManagerModel) {
            binding.root.setOnClickListener {
                onWildCoverClick(model, this, it)
            }
            binding.menuView.setMenuViewListener { function ->
                when (function.type) {
                    //云录像
                    FunctionType.COULD_ALBUM -> {
                        if (function.isEnable) {
                            // The analytics calls run in this order: set the Home_CloudAlbum flag,
                            // navigate, end the CloudAlbum_Enter event, then send Media_GetIn with
                            // a type parameter. onWildCoverClick repeats the same sequence.
                            Analytics.trackEventWithFlag("Home_CloudAlbum", false)
                            binding.root.navigateView("albumGraph://cloudAlbumFragment/${model.serialNo}")
                            Analytics.trackEventEnd(CloudAlbumAction.CloudAlbum_Enter.name)
                            val params = EventParams.createIntParam(
                                "type",
                                EntryPoint.DeviceManager.ordinal
                            )
                            Analytics.trackEventWithParams(MediaAction.Media_GetIn.name, params)
                        }
                    }
                    FunctionType.DETAIL -> {
                        // GlobalState.setDeviceModel receives the serial number before navigating
                        // to the detail destination.
                        GlobalState.setDeviceModel(model.serialNo)

                        // 通过导航控制器跳转到详情页面
                        binding.root.findNavController().navigate(R.id.wildCoverDetail)

                    }

                    FunctionType.REGISTER -> {
                        listener?.onRegisterRequest(model)
                    }


                    //布控方案
                    FunctionType.PLAN -> {
                        if (function.isEnable) {
                            val bundle = Bundle()
                            // The plan screen receives the serial number under the bundle key
                            // "sn".
                            bundle.putString("sn", model.serialNo)
                            binding.root.findNavController().navigate(R.id.wildCoverPlan, bundle)
                        }
                    }

                    //"设备升级"
                    FunctionType.DEVICE_UPDATE,
                    FunctionType.DEVICE_UPDATE_NEW -> {
                        listener?.onUpdateRequest(model)
                    }

                    else -> {}
                }
            }


        }

        /**
         * An enabled first function opens the cloud album with the same analytics as the
         * COULD_ALBUM menu item. Otherwise the tap opens device detail. The holder and view
         * parameters are not used.
         */
        private fun onWildCoverClick(model: DeviceManagerModel, holder: DeviceViewHolder, view: View) {
            if (model.functionList[0].isEnable) {
                Analytics.trackEventWithFlag("Home_CloudAlbum", false)
                binding.root.navigateView("albumGraph://cloudAlbumFragment/${model.serialNo}")
                Analytics.trackEventEnd(CloudAlbumAction.CloudAlbum_Enter.name)
                val params = EventParams.createIntParam(
                    "type",
                    EntryPoint.DeviceManager.ordinal
                )
                Analytics.trackEventWithParams(MediaAction.Media_GetIn.name, params)
            } else {
                GlobalState.setDeviceModel(model.serialNo)
                binding.root.findNavController().navigate(R.id.wildCoverDetail)

            }
        }


        /**
         * Rotates the address icon about its own center, from 0 to 360 degrees every 1500 ms, at
         * constant speed, and restarts without end.
         */
        private fun startRotateAnimation() {
            val animation = RotateAnimation(
                0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
            ).apply {
                duration = 1500
                interpolator = LinearInterpolator()
                repeatMode = Animation.RESTART
                repeatCount = Animation.INFINITE
            }
            binding.addressIcon.startAnimation(animation)
        }
    }


}
