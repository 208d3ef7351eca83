/*
 * Binds a list of upload results into warranty device cards for a banner pager: onCreateViewHolder
 * inflates WarrantyDeviceBinding, onBindViewHolder maps the pager position to an index into
 * results, and the inner ViewHolder fills the card. Binding hands the device and the result to the
 * data-binding layout, then picks one status line. On cloud success that line is a warranty
 * message whose color and wording depend on expiry and extended warranty; otherwise it is an
 * orange error message. Every bind resets the tip visibility and the status color, because a
 * recycled holder keeps whatever the previous result set.
 */
package com.hikvision.b_sight_devicemanager.adapter

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hikvision.b_sight_devicemanager.R
import com.hikvision.b_sight_devicemanager.databinding.WarrantyDeviceBinding
import com.hikvision.b_sight_devicemanager.dialog.TimeFormatTool
import hik.common.sight.businesscommon.errorcode.getWarrantyErrorMessageId
import hik.common.sight.businesscommon.networkmodule.appeal.data.UploadResult
import hik.common.sight.businesscommon.networkmodule.remotedevice.data.RemoteWarrantyDevice
import hik.common.sight.businesscommon.utils.getEnglishFormatTimeEndDay
import hik.common.sight.businesscommon.utils.getFormatString
import hik.common.sight.uicommon.widget.bannerpager.adapter.BannerPagerAdapter
import hik.common.sight.uicommon.widget.util.applyToTextView
import hik.common.sight.uicommon.widget.util.makeClickableSubstring

class UploadResultAdapter(private val results: List<UploadResult>) : BannerPagerAdapter<RecyclerView.ViewHolder>() {

    /**
     * The count reported here is the real list size, and positions passed to onBindViewHolder are
     * mapped back through getRealPosition before results is indexed.
     */
    override fun getRealItemCount(): Int {
        return results.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder creates only the inner ViewHolder.
        val vh = holder as ViewHolder
        val realPos = getRealPosition(position)
        val result = results[realPos]
        // The tag carries the index into results rather than the pager position.
        vh.itemView.tag = realPos
        vh.bind(result)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: WarrantyDeviceBinding = WarrantyDeviceBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    inner class ViewHolder(private val binding: WarrantyDeviceBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private val context: Context = binding.getRoot().getContext()
        private val resources: Resources = context.getResources()
        fun bind(result: UploadResult) {
            var device = result.device
            // A missing device is replaced by an empty RemoteWarrantyDevice, so the layout always
            // receives a non-null device.
            if (device == null) {
                device = RemoteWarrantyDevice()
            }
            binding.setDevice(device)
            binding.setUploadResult(result)
            val bindTip = binding.bindTip
            // Hidden on every bind; only the device-bound error branch in showErrorMessage makes
            // it visible again.
            bindTip.visibility = View.GONE
            showResultStatus(result)
        }

        private fun showResultStatus(result: UploadResult) {
            if (result.isUpCloudSuccess) {
                showWarrantyInfo(result)
            } else {
                showErrorMessage(result)
            }
        }

        private fun showWarrantyInfo(result: UploadResult) {
            var device = result.device
            if (device == null) {
                device = RemoteWarrantyDevice()
            }
            // White is the default for success text and also clears an orange color left by an
            // earlier bind; the expired branch then overrides it.
            binding.qualityGuarantee.setTextColor(Color.parseColor("#FFFFFF"))
            val warrantyEndDay = getEnglishFormatTimeEndDay(
                device.warrantyEndTime ?: ""
            )
            // isNotExpired returns true when the end day lies before today or either day cannot be
            // parsed, so that case takes the orange expired message; a null end time is passed as
            // an empty string.
            if (TimeFormatTool.isNotExpired(device.warrantyEndTime ?: "")) {
                showExpiredWarranty(warrantyEndDay)
            } else if (device.isExtendedWarranty) {
                showExtendedWarranty(warrantyEndDay)
            } else {
                showNormalWarranty(warrantyEndDay)
            }
        }

        private fun showExpiredWarranty(warrantyEndDay: String) {
            binding.qualityGuarantee.setTextColor(Color.parseColor("#FF9A31"))
            val messageWithDate = getFormatString(
                context,
                R.string.CloudSyncWarrantyExpired,
                arrayOf(warrantyEndDay)
            )
            binding.qualityGuarantee.setText(messageWithDate)
        }

        private fun showExtendedWarranty(warrantyEndDay: String) {
            var messageWithDate = getFormatString(
                context,
                R.string.CloudSyncWarrantyDate,
                arrayOf(warrantyEndDay)
            )
            // The extended-warranty label is appended after the date text, then found again by
            // makeClickableSubstring, which highlights that same substring in the
            // ExtendWarrantyHighlight color.
            messageWithDate += resources.getString(R.string.CloudSyncExtentWarranty)
            val highlightColor = resources.getColor(R.color.ExtendWarrantyHighlight)
            val clickableText = resources.getString(R.string.CloudSyncExtentWarranty)
            val span = messageWithDate.makeClickableSubstring(
                highlightColor,
                clickableText
            )
            applyToTextView(binding.qualityGuarantee, span)
        }

        private fun showNormalWarranty(warrantyEndDay: String) {
            val messageWithDate = getFormatString(
                context,
                R.string.CloudSyncWarrantyDate,
                arrayOf(warrantyEndDay)
            )
            binding.qualityGuarantee.setText(messageWithDate)
        }

        private fun showErrorMessage(result: UploadResult) {
            binding.qualityGuarantee.setTextColor(Color.parseColor("#FF9A31"))
            val errorMessage: String?
            if (result.code == 103014) {
                errorMessage =
                    getFormatString(context, R.string.CloudSyncDeviceBound, arrayOf(result.message))
                binding.bindTip.visibility = View.VISIBLE
            } else {
                errorMessage =
                    resources.getString(getWarrantyErrorMessageId(result.code))
            }
            binding.qualityGuarantee.setText(errorMessage)
        }
    }
}
