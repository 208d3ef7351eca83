/*
 * Keeps one shared, strongest-first list of nearby Wi-Fi access points and reports Wi-Fi events to
 * single-slot listeners, using WifiManager and ConnectivityManager. initialize must run before any
 * other call because the context and both managers are lateinit. After registerBroadcastReceiver,
 * each relevant broadcast rebuilds the list on the IO dispatcher and hands it to the access-point
 * listener. Network-state broadcasts also store the latest NetworkInfo and WifiInfo, which later
 * rebuilds use to mark the current connection. These fields and the list are written from
 * background coroutines, not from the caller's thread.
 */
package hik.common.sight.businesscommon.wifi

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.NetworkRequest
import android.net.wifi.ScanResult
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.text.TextUtils
import hik.common.sight.businesscommon.utils.checkPermissions
import app.log.Logger
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class WifiConnectTool private constructor() {
    companion object {
        /**
         * The first access from any thread builds the single instance, and every later access
         * returns that same object.
         */
        val instance: WifiConnectTool by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            WifiConnectTool()
        }
    }
    /**
     * Set only by initialize, so any method that reads it or either manager before initialize
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var context: Context
    private var networkInfo: NetworkInfo? = null
    private var wifiInfo: WifiInfo? = null
    private var wifiConfiguration: WifiConfiguration? = null
    /**
     * Written only by networkCallback.onAvailable, so it stays null until a Wi-Fi network has been
     * reported.
     */
    var network: Network? = null
        private set
    private var scanResultsListener: (() -> Unit)? = null
    private var supplicantErrorListener: ((Int) -> Unit)? = null
    private var networkListener: ((Network) -> Unit)? = null
    private var accessPointsListener: ((List<AccessPoint>) -> Unit)? = null

    /**
     * Starts as a CopyOnWriteArrayList, but each rebuild replaces it with the plain list produced
     * by toList(), so its runtime type changes after the first update.
     */
    private var accessPoints: List<AccessPoint> = CopyOnWriteArrayList<AccessPoint>()

    private var lastNetworkId = -1

    private lateinit var wifiManager: WifiManager
    private lateinit var connectivityManager: ConnectivityManager

    // Sorts by level (strongest first) and drops duplicates
    private fun sortAndDistinct(list: MutableList<AccessPoint>): MutableList<AccessPoint> {
        // Example: levels -40 and -70 give -70 - (-40) = -30, so the -40 point sorts first.
        Collections.sort(list) { ap1, ap2 -> compareByLevel(ap1, ap2) }
        val filter = mutableListOf<AccessPoint>()
        // Because the list is sorted first, the copy that survives for each equal AccessPoint is
        // the strongest one.
        list.forEach {
            if (!filter.contains(it)) {
                filter.add(it)
            }
        }
        return filter
    }

    private fun compareByLevel(ap1: AccessPoint, ap2: AccessPoint): Int {
        return ap2.level - ap1.level
    }

    private val connectivityReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            // Most actions only trigger a rebuild. NETWORK_STATE_CHANGED also refreshes the
            // connection info, and that refresh runs as a separate coroutine, so its order
            // relative to the rebuild is not fixed.
            when (intent?.action) {
                WifiManager.SCAN_RESULTS_AVAILABLE_ACTION -> {
                    // The scan listener fires before the rebuild starts, so at that moment
                    // accessPoints still holds the previous list.
                    scanResultsListener?.invoke()
                    updateAccessPoints()
                }

                "android.net.wifi.CONFIGURED_NETWORKS_CHANGE" -> {
                    updateAccessPoints()
                }

                "android.net.wifi.LINK_CONFIGURATION_CHANGED" -> {
                    updateAccessPoints()
                }

                ConnectivityManager.CONNECTIVITY_ACTION -> {
                    updateAccessPoints()
                }

                WifiManager.NETWORK_STATE_CHANGED_ACTION -> {
                    updateAccessPoints()
                    val info =
                        intent.getParcelableExtra<NetworkInfo>(WifiManager.EXTRA_NETWORK_INFO)
                    updateNetworkInfo(info)
                }

                WifiManager.SUPPLICANT_STATE_CHANGED_ACTION -> {
                    // -1 stands for an intent that carried no supplicant error extra.
                    val errorCode = intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, -1)
                    supplicantErrorListener?.invoke(errorCode)
                }

                else -> {
                    Logger.d("WifiConnectTool", intent.toString())
                }
            }
        }
    }

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            // The network is stored before the listener runs, so the listener can also read it
            // through instance.network.
            this@WifiConnectTool.network = network
            networkListener?.invoke(network)
        }

        override fun onUnavailable() {
            super.onUnavailable()
            // After this, no further callbacks arrive until registerNetworkCallback is called
            // again.
            unregisterNetworkCallback()
        }
    }

    private fun updateAccessPoints() {
        // Each call starts a new coroutine, so several rebuilds can overlap. The last one to
        // collect decides accessPoints.
        CoroutineScope(Dispatchers.Default).launch {
            flow {
                Logger.d("WifiConnectTool", "更新accessPoints")
                val aps = mutableListOf<AccessPoint>()
                val scanResults: List<ScanResult> =
                    try {
                        // A failing call, for example one missing a permission, yields an empty
                        // list instead of ending the rebuild.
                        wifiManager.scanResults ?: emptyList()
                    } catch (e: Exception) {
                        emptyList()
                    }
                wifiInfo?.let {
                    // Refreshes the stored configuration from the last known WifiInfo before the
                    // access points are marked.
                    if (it.networkId != WifiConfiguration.INVALID_NETWORK_ID) {
                        wifiConfiguration = findConfiguration(it.networkId)
                    }
                }

                scanResults.forEach { result ->
                    if (TextUtils.isEmpty(result.SSID)) return@forEach
                    try {
                        val ap = AccessPoint(context.applicationContext, result)
                        val configuredNetworks = wifiManager.configuredNetworks
                        configuredNetworks?.forEach {
                            // Configured SSIDs are compared in their quoted form. Example: an
                            // access point named Office matches a configuration whose SSID is
                            // "\"Office\"".
                            if ("\"${ap.getSsid()}\"".equals(it.SSID)) {
                                ap.setConfig(it)
                            }
                        }
                        // Connection state is applied only after updateNetworkInfo has stored both
                        // values. Before that, points carry only scan and configuration data.
                        if (wifiInfo != null && networkInfo != null)
                            ap.update(wifiConfiguration, wifiInfo, networkInfo)
                        Logger.d("WifiConnectTool", "添加accessPoints  $ap")
                        aps.add(ap)
                    } catch (e: Exception) {
                        Logger.d("WifiConnectTool", e.toString())
                    }
                }
                // sortAndDistinct returns a mutable list, and toList() hands the collector its own
                // copy.
                emit(sortAndDistinct(aps).toList())
            }.flowOn(Dispatchers.IO)
                .collect {
                    Logger.d("WifiConnectTool", "获取wifi列表 $it")
                    accessPoints = it
                    accessPointsListener?.invoke(it)
                }
        }
    }

    private fun updateNetworkInfo(info: NetworkInfo?) {
        CoroutineScope(Dispatchers.Default).launch {
            flow {
                // These fields are shared with later rebuilds, which read them when marking the
                // connected access point.
                networkInfo = info
                wifiInfo = wifiManager.connectionInfo
                if (wifiInfo?.networkId == -1) {
                    lastNetworkId = -1
                }
                wifiInfo?.let {
                    if (it.networkId != -1) {
                        wifiConfiguration = findConfiguration(it.networkId)
                    }
                }
                var reorder = false
                for (accessPoint in accessPoints) {
                    // The loop keeps going even after one update reports a change, so every point
                    // gets the new state.
                    if (accessPoint.update(wifiConfiguration, wifiInfo, networkInfo)) reorder = true
                }
                if (reorder) {
                    when (accessPoints) {
                        is CopyOnWriteArrayList -> {
                            // The natural order used here comes from AccessPoint being Comparable,
                            // which sortBy { it } requires.
                            if ((accessPoints as CopyOnWriteArrayList<AccessPoint>).size > 1) {
                                try {
                                    (accessPoints as CopyOnWriteArrayList<AccessPoint>).sortBy { it }
                                } catch (ex: UnsupportedOperationException) {
                                    // Sort a copy and write it back
                                    val list =
                                        ArrayList<AccessPoint>(accessPoints as CopyOnWriteArrayList<AccessPoint>)
                                    // Fallback path: the points are sorted in a separate ArrayList
                                    // and then written back in place, keeping the same list
                                    // object.
                                    list.sortBy { it }
                                    (accessPoints as CopyOnWriteArrayList<AccessPoint>).clear()
                                    (accessPoints as CopyOnWriteArrayList<AccessPoint>).addAll(list)
                                }
                            }
                        }

                        else -> {
                            accessPoints.toList()
                        }
                    }
                }
                // The current list is emitted whether or not it was reordered.
                emit(accessPoints)
            }.flowOn(Dispatchers.IO)
                .collect {
                    accessPointsListener?.invoke(it)
                }
        }
    }

    /**
     * Returns the first configured network with a matching id. It returns null when there is no
     * match, when the list is null, when the call throws, or when wifiInfo is null.
     */
    private fun findConfiguration(networkId: Int): WifiConfiguration? {
        try {
            val configuredNetworks = wifiManager.configuredNetworks
            if (configuredNetworks != null) {
                for (config in configuredNetworks) {
                    if (wifiInfo != null && networkId == config.networkId) {
                        return config
                    }
                }
            }
        } catch (e: Exception) {
            e.toString()
        }
        return null
    }

    fun isConnectedTo(accessPoint: AccessPoint): Boolean {
        val currentWiFiInfo = wifiManager.connectionInfo
        // Returns false when connectionInfo is null. The current SSID is reported in quotes, so
        // the access point's name is wrapped to match.
        return currentWiFiInfo?.ssid == "\"${accessPoint.ssid}\""
    }

    fun isWifiEnabled(): Boolean {
        return wifiManager.isWifiEnabled
    }

    fun registerBroadcastReceiver() {
        // Without fine location permission this returns without registering anything, so no
        // rebuilds or listener calls follow.
        if (checkPermissions(context, android.Manifest.permission.ACCESS_FINE_LOCATION).not()) {
            return
        }
        IntentFilter().also {
            // 监听网络状态变化, 包括连接和断开
            it.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            // 监听SSID扫描是否完成
            it.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
            // 监听配置网络是否有变化
            it.addAction("android.net.wifi.CONFIGURED_NETWORKS_CHANGE")
            // 监听连接配置是否有变化
            it.addAction("android.net.wifi.LINK_CONFIGURATION_CHANGED")
            it.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
            it.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
            // Uses the context given to initialize, so the receiver is tied to that context's
            // lifetime until unregisterBroadcastReceiver.
            context.registerReceiver(connectivityReceiver, it)
        }
    }

    fun registerNetworkCallback(): Boolean {
        return try {
            // Only networks with Wi-Fi transport are requested, so onAvailable reports Wi-Fi
            // networks alone.
            val networkRequest = NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .build()
            connectivityManager.registerNetworkCallback(networkRequest, networkCallback)
            // Returns false when registration throws.
            true
        } catch (e: Exception) {
            "registerNetworkCallback: $e"
            false
        }
    }

    fun setSupplicantErrorListener(listener: ((Int) -> Unit)) {
        supplicantErrorListener = listener
    }

    fun setScanResultsListener(listener: (() -> Unit)) {
        scanResultsListener = listener
    }

    fun setNetworkListener(listener: ((Network) -> Unit)) {
        networkListener = listener
    }

    fun setAccessPointsListener(listener: ((List<AccessPoint>) -> Unit)) {
        accessPointsListener = listener
    }

    fun startScan() {
        // Without the permission this returns quietly; otherwise results arrive later through
        // SCAN_RESULTS_AVAILABLE_ACTION.
        if (checkPermissions(context, android.Manifest.permission.ACCESS_FINE_LOCATION).not()) {
            return
        }
        wifiManager.startScan()
    }

    fun unregisterBroadcastReceiver() {
        try {
            context.unregisterReceiver(connectivityReceiver)
        } catch (e: Exception) {
            "unregisterBroadCastReceiver: $e"
        }
    }

    fun unregisterNetworkCallback(): Boolean {
        return try {
            // Returns false when the callback was never registered or was already removed and the
            // call throws.
            connectivityManager.unregisterNetworkCallback(networkCallback)
            true
        } catch (e: Exception) {
            "unregisterNetworkCallback: $e"
            false
        }
    }

    fun connect(accessPoint: AccessPoint) {
        if (accessPoint.config != null) {
            // A point that already has a saved configuration reuses its network id instead of
            // adding a duplicate entry.
            wifiManager.enableNetwork(accessPoint.config!!.networkId, true)
        } else {
            // prepareConfig has to build the configuration before addNetwork, which receives the
            // result as accessPoint.config.
            accessPoint.prepareConfig()
            val networkId = wifiManager.addNetwork(accessPoint.config)
            wifiManager.enableNetwork(networkId, true)
        }
    }

    fun connectToSsid(ssid: String): Boolean {
        if (checkPermissions(context, android.Manifest.permission.ACCESS_FINE_LOCATION).not()) {
            return false
        }
        val configuredNetworks = wifiManager.configuredNetworks
        configuredNetworks?.forEach {
            // The match is exact and compares against the stored form, which elsewhere in this
            // code is the quoted SSID. Only the first match is enabled.
            if (it.SSID.equals(ssid)) {
                wifiManager.enableNetwork(it.networkId, true)
                return true
            }
        }
        return false
    }

    fun disconnectCurrent() {
        // Uses the configuration last found for the connected network. Nothing happens if no
        // configuration has been found yet.
        wifiConfiguration?.let {
            AccessPoint(it).forget(true)
        }
    }

    fun initialize(context: Context) {
        this.context = context
        // The WifiManager is taken from the application context, while the passed context is kept
        // for registering receivers and checking permissions.
        wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        connectivityManager =
            context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }
}
