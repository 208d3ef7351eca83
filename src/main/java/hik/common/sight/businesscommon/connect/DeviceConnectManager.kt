package hik.common.sight.businesscommon.connect

import android.content.Context
import android.net.wifi.WifiManager
import androidx.fragment.app.Fragment
import hik.common.sight.businesscommon.GlobalState
import hik.common.sight.businesscommon.R
import hik.common.sight.businesscommon.utils.NetworkManager
import hik.common.sight.businesscommon.utils.getSerialNum
import hik.common.sight.businesscommon.utils.showToastDialog

/** Brings a saved Wi-Fi camera back: traffic goes over the device's Wi-Fi and the LAN list is searched again for it. */
class DeviceConnectManager private constructor() {

    fun reconnect(serialNo: String) {
        NetworkManager.INSTANCE.bindToDeviceWifi()
        GlobalState.sadpDevices.removeAll { getSerialNum(it.serialNo) == serialNo }
    }

    companion object {
        private val instance = DeviceConnectManager()
        fun getInstance() = instance
    }
}

/** Runs the action when Wi-Fi is on; otherwise asks the user to turn it on. */
fun checkDeviceConnect(fragment: Fragment, action: () -> Unit) {
    val wifi = fragment.requireContext().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
    if (wifi.isWifiEnabled) action() else fragment.showToastDialog(R.string.openWifiFirst)
}
