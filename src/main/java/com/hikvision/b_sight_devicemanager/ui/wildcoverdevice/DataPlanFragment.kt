/*
 * Shows a device's data plans as a list. It looks up the camera whose serial matches the "sn"
 * argument, fills the shared deviceStats from that camera's devicePlan, then asks CameraViewModel
 * to fetch the plan list while a loading dialog is shown. When devicePlans reports success,
 * DeviceViewModel.devices is refilled: the current plan comes first if there is one, followed by
 * the fetched plans, and PlanAdapter draws that same list. The observer is registered in
 * onViewCreated before any fetch starts, and the lookup and fetch run only while DeviceViewModel
 * is not yet checked.
 */
package com.hikvision.b_sight_devicemanager.ui.wildcoverdevice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.hikvision.b_sight_devicemanager.data.ListPlanInfo
import com.hikvision.b_sight_devicemanager.databinding.ListPageBinding
import com.hikvision.b_sight_devicemanager.ui.devicemanager.PlanAdapter
import com.hikvision.b_sight_devicemanager.viewmodel.DeviceViewModel
import com.hikvision.b_sight_devicemanager.viewmodel.WildCoverDeviceViewModel
import hik.common.sight.businesscommon.Analytics
import hik.common.sight.businesscommon.EventParams
import hik.common.sight.businesscommon.GlobalState
import com.hikvision.b_sight_devicemanager.R
import hik.common.sight.businesscommon.callback.CameraViewModel
import hik.common.sight.businesscommon.callback.WildCoverManager
import hik.common.sight.businesscommon.ktx.fragmentViewModel
import hik.common.sight.businesscommon.ktx.observeSuccess
import hik.common.sight.businesscommon.navigateToUrl
import hik.common.sight.businesscommon.retrofit.Result
import hik.common.sight.businesscommon.utils.getErrorCodeId
import hik.common.sight.businesscommon.utils.showToastDialog
import hik.common.sight.uicommon.widget.AnimationDialog
import app.log.Logger

/**
 * 当前套餐界面，显示套餐名称、剩余图片、云存时间，并指示 套餐是否过期
 */
class DataPlanFragment : Fragment() {

    private lateinit var binding: ListPageBinding
    /**
     * Scoped to this fragment, so devices and the checked flag outlive view recreation, and
     * loadDeviceInfo does not run again when the view is rebuilt.
     */
    private val deviceViewModelLazy: Lazy<DeviceViewModel> = viewModels()
    private lateinit var wildCoverViewModel: CameraViewModel
    private lateinit var wildCoverDeviceViewModel: WildCoverDeviceViewModel
    private var dialog: AnimationDialog? = null

    companion object

    /**
     * Clearing the field lets showDialog create a fresh instance next time; with no dialog
     * showing, only the null assignment has effect.
     */
    private fun dismissDialog() {
        dialog?.dismiss()
        dialog = null
    }

    private fun deviceViewModel(): DeviceViewModel = deviceViewModelLazy.value

    private fun queryQueuePlans() {
        observeSuccess(wildCoverViewModel.devicePlans) { it ->
            if (it is Result.Success) {
                dismissDialog()
                Logger.log("DataPlanFragment", "queryQueuePlanResult ${it.data}")
                // Each fetched plan becomes a row with status 2, unlike the 0 or 1 given to the
                // current plan in loadDeviceInfo; a null name shows as an empty string.
                val plans = it.data.orEmpty().map { plan ->
                    ListPlanInfo().apply {
                        name = plan.name ?: ""
                        status = 2
                        picture = plan.pic
                        cloudDay = plan.cloudDays
                    }
                }

                // This is the same list instance handed to PlanAdapter, so it is changed in place
                // and then refreshed with notifyDataSetChanged.
                val data = deviceViewModel().devices
                data.clear()
                // The current-plan row is added only when loadDeviceInfo found a plan. For
                // example, a device with a plan plus 3 fetched plans gives 4 rows, while no plan
                // and an empty fetch give 0 rows.
                if (wildCoverDeviceViewModel.navigationDelayed) {
                    data.add(wildCoverDeviceViewModel.deviceStats)
                }
                data.addAll(plans)

                // The loading flag, bound through the layout's viewModel, is true only when there
                // are no rows to show.
                deviceViewModel().loading.set(data.isEmpty())
                binding.recyclerView.adapter?.notifyDataSetChanged()
            } else if (it is Result.Failure) {
                dismissDialog()
                // On failure the flag is set as for an empty list, and the error code is mapped to
                // a message resource for the toast.
                deviceViewModel().loading.set(true)
                showToastDialog(getErrorCodeId(it.code))
                val message = "queryQueuePlanResult ${it.code}  ${it.message}"
            } else if (it is Result.Loading) {
            }
        }
    }


    /**
     * 从设备信息中解析套餐信息
     */
    private fun loadDeviceInfo() {
        deviceViewModel().apply {
            keyword = arguments?.getString("sn") ?: ""
            // If no camera has this serial, selectedIndex keeps its earlier value, and that value
            // is still used for the fetch below.
            GlobalState.cameraInfoList.find {
                it.serial == keyword
            }?.let { cameraInfo ->
                wildCoverDeviceViewModel.selectedIndex = cameraInfo.devid
                WildCoverManager.instance.deviceId = cameraInfo.devid.toString()
                val devicePlan = cameraInfo.devicePlan
                wildCoverDeviceViewModel.deviceStats.let { stat ->
                    val isPlanExpired = wildCoverDeviceViewModel.checkPlanExpired(devicePlan)
                    val status = !isPlanExpired
                    stat.name = devicePlan?.name ?: ""
                    stat.endTime = devicePlan?.expireTimeStamp?.toString() ?: ""
                    stat.picture = devicePlan?.pic ?: 0
                    stat.usedPic = devicePlan?.usedPic ?: 0
                    stat.cloudDay = devicePlan?.cloudDays ?: 0
                    // 0 marks a current plan and 1 an expired one; when checkPlanExpired returns
                    // true, status is false and the row gets 1.
                    stat.status = if (status) 0 else 1
                }

                // queryQueuePlans reads this flag to decide whether deviceStats leads the list.
                wildCoverDeviceViewModel.navigationDelayed = (devicePlan != null)
            }

            // The result comes back through the devicePlans observer, which dismisses the dialog
            // shown next.
            wildCoverViewModel.fetchDevicePlans(requireActivity(), wildCoverDeviceViewModel.selectedIndex.toString())
            showDialog()
        }
    }

    private fun showDialog() {
        dialog = AnimationDialog()
        dialog!!.show(childFragmentManager, DataPlanFragment::class.java.simpleName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Activity scope shares selectedIndex, deviceStats and the fetched plans with other
        // screens of the same activity.
        wildCoverDeviceViewModel = ViewModelProvider(requireActivity())[WildCoverDeviceViewModel::class.java]
        wildCoverViewModel = ViewModelProvider(requireActivity())[CameraViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        fragmentViewModel().setLoading(false)
        Analytics.trackEventEnd("Home_EnterCameraPlan")
        binding = ListPageBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = this
        binding.setViewModel(deviceViewModel())
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.header.backButton.setOnClickListener {
            findNavController().navigateUp()
        }
        binding.recyclerView.apply {
            adapter = PlanAdapter(deviceViewModel().devices)
            layoutManager = LinearLayoutManager(requireContext())
        }
        binding.header.title.text = getString(R.string.trail_data_plan)
        // The first button delegates to the second, so both go through the same tracking and
        // navigation.
        binding.firstButton.setOnClickListener {
            binding.secondButton.performClick()
        }
        binding.secondButton.setOnClickListener {
            Analytics.trackEventEnd("Home_CameraPlan_upgrade")
            // The payment route carries the selected device id followed by the literal false.
            navigateToUrl("sight://MembershipPayment/${wildCoverDeviceViewModel.selectedIndex}/${false}")
            Analytics.recordEvent(
                "Payment_GetIn", EventParams.createStringParam("result", "wildCoverPage")
            )
        }

        // Registering the observer before loadDeviceInfo starts the fetch ensures the result is
        // not missed.
        queryQueuePlans()

        if (!deviceViewModel().isChecked()) {
            loadDeviceInfo()
            deviceViewModel().setChecked(true)
        }
    }
}
