/*
 * Hosts one OnlineFragment built from intent extras. It reads the user handle, device name, type
 * description, login info and device ability. It adds the fragment to the container only on first
 * creation, and only when both parcelables are present.
 */
package hik.business.sight.tvisiononline.presentation

import hik.business.sight.tvisiononline.R
import android.os.Bundle
import android.os.Parcelable
import hik.common.sight.businesscommon.BaseActivity
import hik.common.sight.businesscommon.entry.LoginInfoModel
import hik.common.sight.businesscommon.login.deviceability.DeviceAbility
import hik.common.sight.businesscommon.login.deviceability.ThermalDeviceType

internal class OnlineThermalActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_online_thermal)
        supportFragmentManager.apply {
            val ft = beginTransaction()
            val userHandler = intent.getIntExtra("user_handler",-1)
            val deviceName = intent.getStringExtra("device_name")
            var loginInfo: LoginInfoModel? = null
            var deviceAbility: Parcelable? = null
            // A ClassCastException from a mismatched parcelable leaves one or both values null, so
            // no fragment is added.
            try {
                loginInfo = intent.getParcelableExtra("login_info")
                deviceAbility = intent.getParcelableExtra("device_ability")
            } catch (e: ClassCastException) {
                val errorMessage = "onCreate: 序列化错误e:$e"
            }
            val deviceTypeDescription = intent.getStringExtra("deviceTypeDescription")
            val thermalDeviceType = ThermalDeviceType.COMMERCIAL_VISION_DOUBLE_DEVICE_NO
            // On recreation the fragment manager restores the existing fragment, so adding it
            // again would stack a duplicate. The !! operators below throw if device_name or
            // deviceTypeDescription is missing.
            if (savedInstanceState == null && loginInfo != null && deviceAbility != null) {
                val onlineFragment = OnlineFragment.newInstance(userHandler,deviceName!!,deviceTypeDescription!!,loginInfo,deviceAbility as DeviceAbility,thermalDeviceType)
                ft.add(R.id.fragmentContainer, onlineFragment).commit()
            }
        }
    }
}
