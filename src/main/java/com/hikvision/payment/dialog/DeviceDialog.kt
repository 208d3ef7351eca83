/*
 * Presents the device list in a bottom dialog and reports the tapped device to its caller. A row
 * tap goes through DeviceAdapter, whose callback reports the device and closes the dialog. The
 * image view reports each device still marked selected and closes the dialog. There is no
 * onDismiss override, so closing the dialog any other way reports nothing.
 */
package com.hikvision.payment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import com.hikvision.payment.bean.Device
import com.hikvision.payment.databinding.ImageRecyclerBinding
import com.hikvision.payment.adapter.DeviceAdapter

class DeviceDialog (private var devices: List<Device> = emptyList(), private val onDeviceSelectedListener: (Device) -> Unit = {}) : BaseDialog() {

    // Assigned in onCreateView; reading it before then throws.
    private lateinit var binding: ImageRecyclerBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Restored after a rotation or process death, it was made without its devices and its
        // callback: it closes, and the screen's device row opens it again.
        if (savedInstanceState != null) dismiss()
        binding = ImageRecyclerBinding.inflate(inflater, container, false)
        val adapter = DeviceAdapter(devices) {
            onDeviceSelectedListener(it)
            dismiss()
        }
        // Set before the adapter is attached, as RecyclerView forbids changing it afterwards.
        adapter.setHasStableIds(true)
        binding.recyclerView.adapter = adapter
        val layoutManager = LinearLayoutManager(requireContext())
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.recyclerView.layoutManager = layoutManager
        val dividerItemDecoration =
            DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        // If no divider drawable is found, the default divider remains.
        ContextCompat.getDrawable(
            requireContext(),
            com.hikvision.payment.R.drawable.divider
        )?.let {
            dividerItemDecoration.setDrawable(it)
        }
        binding.recyclerView.addItemDecoration(dividerItemDecoration)
        binding.imageView.setOnClickListener {
            onOkClick(it)
        }
        // Snaps scrolling so that one row settles at the center.
        val snapHelper = LinearSnapHelper()
        snapHelper.attachToRecyclerView(binding.recyclerView)
        return binding.root
    }

    private fun onOkClick(view: View){
        for (device in devices) {
            if (device.isSelected){
                onDeviceSelectedListener(device)
            }
        }
        dismiss()
    }

    /**
     * 显示当前Dialog
     */
    fun showDialog(fragmentManager: FragmentManager) {
        show(fragmentManager, "CurrencyDialog")
    }
}
