/*
 * Passes the screens' Wi-Fi calls through to the shared WifiConnectTool. initWifi must run first,
 * because the context is lateinit and tool calls need it. Every listener the screens register is
 * wrapped so that it is posted to the main looper. lastAccessPoint remembers the network of the
 * last connect so that resetConnection can undo it after a refused password. startNetworkWatch and
 * release register and unregister the same two watchers, so they are called as a pair.
 */
package hik.common.sight.businesscommon.wifi

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Looper

/** The startup code reaches the same object by this name to hand it the context. */
typealias WifiHelper = WifiManager

/**
 * The screens' face of WifiConnectTool: the same scan, connect and watch calls under the names the
 * screens use. Listeners are called on the main thread.
 */
class WifiManager private constructor() {

    private val tool = WifiConnectTool.instance
    /**
     * Each listener call is posted here, so it runs later on the main thread, not on the tool's
     * calling thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Set by initWifi; isConnected throws if it is called before initWifi.
     */
    private lateinit var context: Context
    private var lastAccessPoint: AccessPoint? = null

    companion object {
        /**
         * lazy is synchronized by default, so every caller gets the same single instance.
         */
        private val shared by lazy { WifiManager() }

        @JvmStatic
        fun getInstance(): WifiManager = shared
    }

    fun initWifi(context: Context) {
        // Holds the application context, so the process-wide object keeps no screen alive.
        this.context = context.applicationContext
        tool.initialize(this.context)
    }

    /** Whether the phone's active network is a Wi-Fi link. */
    fun isConnected(): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // If there is no active network or it has no capabilities, the null compares unequal to
        // true, so the answer is false.
        return cm.getNetworkCapabilities(cm.activeNetwork)?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
    }

    fun isConnectedTo(accessPoint: AccessPoint): Boolean = tool.isConnectedTo(accessPoint)

    fun isWifiEnabled(): Boolean = tool.isWifiEnabled()

    fun scanWifi() = tool.startScan()

    fun connect(accessPoint: AccessPoint) {
        // Kept before connecting so that a refused password reported later can be matched with
        // this network.
        lastAccessPoint = accessPoint
        tool.connect(accessPoint)
    }

    fun disconnect() = tool.disconnectCurrent()

    /** After a refused password: forgets the network just tried, so the next try saves the new one. */
    fun resetConnection() {
        lastAccessPoint?.let {
            // forget(false) removes the saved network but keeps the phone's current link.
            it.forget(false)
            it.setConfig(null)
        }
        // Cleared so that a second call does nothing.
        lastAccessPoint = null
    }

    fun setWifiListListener(listener: (List<AccessPoint>) -> Unit) =
        tool.setAccessPointsListener { list -> mainHandler.post { listener(list) } }

    fun setRefreshFinishListener(listener: () -> Unit) =
        tool.setScanResultsListener { mainHandler.post { listener() } }

    /** [listener] gets the supplicant error code; 1 is a refused password. */
    fun setConnectResultListener(listener: (Int) -> Unit) =
        tool.setSupplicantErrorListener { code -> mainHandler.post { listener(code) } }

    fun setNetworkListener(listener: (Network) -> Unit) =
        tool.setNetworkListener { network -> mainHandler.post { listener(network) } }

    fun startNetworkWatch() {
        // Registers both watchers; release unregisters the same two.
        tool.registerBroadcastReceiver()
        tool.registerNetworkCallback()
    }

    fun release() {
        tool.unregisterBroadcastReceiver()
        tool.unregisterNetworkCallback()
    }
}
