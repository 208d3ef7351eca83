/*
 * Wraps a CameraInfo as a selectable list item and derives display text from its device plan.
 * Every getter rereads cameraInfo.devicePlan, so the text follows the current plan. A missing plan
 * becomes the empty-history string or zero counts. Expiry text formats the timestamp through
 * getPlanTime and then passes it to getFormatTimeByLanguage, which may parse it back and re-format
 * it.
 */
package com.hikvision.payment.bean

import android.text.TextUtils
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.databinding.library.baseAdapters.BR
import com.dalsabex.library.AppContextHolder
import com.jalvotec.commonsdk.data.CameraInfo
import hik.common.sight.businesscommon.GlobalState
import hik.common.sight.businesscommon.utils.LanguageUtils
import app.log.Logger
import java.text.SimpleDateFormat
import java.util.Locale

data class Device(
        val cameraInfo:CameraInfo,
        private var selected:Boolean = false
):BaseObservable(){
    companion object{
        const val TAG = "Device"
    }

    @get:Bindable
    var isSelected: Boolean
        get() = selected
        set(value) {
            selected = value
            notifyPropertyChanged(BR.selected)
        }

    val name get() = cameraInfo.pointname

    /**
     * Plan values are converted with toInt; a missing plan or missing value counts as 0.
     */
    private val totalThumbnail get() = cameraInfo.devicePlan?.pic?.toInt()?:0
    private val usedThumbnail get() = cameraInfo.devicePlan?.usedPic?.toInt()?:0
    private val cloudDays get() = cameraInfo.devicePlan?.cloudDays?.toInt() ?:0

    /**
     * The text combines plan name and expiry with a comma, or is expiry alone when the name is
     * null or empty.
     */
    val desc get()  =  when{
        cameraInfo.devicePlan == null-> AppContextHolder.appContext.getString(com.hikvision.payment.R.string.HSYBPackageHistoryEmpty)
        else->{
            val type = cameraInfo.devicePlan?.name
            val time = expireTime
            if (TextUtils.isEmpty(type)) time else "$type,$time"
        }
    }

    /**
     * Having no plan counts as expired; otherwise the current time is compared with the plan's
     * expiry timestamp.
     */
    val isExpire get() = with(cameraInfo.devicePlan) {
        this == null || System.currentTimeMillis() > this.expireTimeStamp!!
    }

    val expireTime get() = when{
        cameraInfo.devicePlan == null->AppContextHolder.appContext.getString(com.hikvision.payment.R.string.HSYBPackageHistoryEmpty)
        else->{
            cameraInfo.devicePlan?.let {
                "${AppContextHolder.appContext.getString(com.hikvision.payment.R.string.YBInExpireTime)} ${getFormatTimeByLanguage(getPlanTime(it.expireTimeStamp))}"
            }?: AppContextHolder.appContext.getString(com.hikvision.payment.R.string.HKPackageTimeExpire)
        }

    }

    /**
     * Fills the thumbnailUsage template with used, then total; for example, 3 used of 10 fills the
     * slots in that order.
     */
    val thumbnailDesc get() = GlobalState.application.resources.getString(com.hikvision.payment.R.string.thumbnailUsage,usedThumbnail,totalThumbnail)

    val cloudDaysDesc get() = GlobalState.application.resources.getString(com.hikvision.payment.R.string.cloudDaysCount,cloudDays)

    // Re-formats the plan time in English style; returns "" if it can't be parsed
    private fun getFormatTimeByLanguage(time: String):String{
        // When GlobalState.isLogEnabled is false, the time passes through unformatted.
        return if (!GlobalState.isLogEnabled){
            time
        }else{
            try {
                // The single-letter month and day pattern also parses the two-digit fields that
                // getPlanTime writes.
                val date = SimpleDateFormat("yyyy-M-d HH:mm:ss",Locale.getDefault()).parse(time)
                SimpleDateFormat("MMM dd, yyyy HH:mm:ss",Locale.ENGLISH).format(date)
            } catch (e: Exception) {
                Logger.e(TAG, e.toString())
                ""
            }
        }
    }

    /**
     * Formats epoch milliseconds in the system's preferred locale; a null time gives an empty
     * string.
     */
    private fun getPlanTime(time:Long?):String{
        return if (time != null) {
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", LanguageUtils.getSysPreferredLocale())
            sdf.format(time)
        } else {
            ""
        }
    }
}
