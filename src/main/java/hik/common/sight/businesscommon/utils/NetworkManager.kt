/*
 * Tracks Wi-Fi and cellular networks through ConnectivityManager callbacks and binds the whole
 * process to whichever one matches a requested target: a Wi-Fi or cellular network with internet,
 * or a Wi-Fi network without it (CONNECT_DEVICE). initNetworkManager must run first, because it
 * supplies the ConnectivityManager and registers the callbacks that fill networkList.
 * bindToNetwork and bindToDeviceWifi only record the target and try a bind at once. Each later
 * onAvailable, onCapabilitiesChanged or onLost re-runs or clears that bind and tells the
 * registered observers. Two top-level helpers test reachability, one by an HTTP request and one by
 * running ping.
 */
package hik.common.sight.businesscommon.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import app.log.Logger

/**
 * 网络管理类
 */
class NetworkManager private constructor() {

    /**
     * The requested target; it is kept even when no matching network exists yet, so later
     * callbacks can retry the bind with it.
     */
    private var aimNetworkState: CurrentNetState = CurrentNetState.CONNECT_DEVICE
    /**
     * The state actually bound; it changes only when a bind succeeds, and becomes NONE when the
     * bound network is lost.
     */
    private var currentNetworkState = CurrentNetState.NONE

    private var connectivityManager: ConnectivityManager? = null
    /**
     * Copy-on-write, so the onLost loops can remove entries while they iterate over a snapshot.
     */
    private val networkList: CopyOnWriteArrayList<NetworkState> = CopyOnWriteArrayList()

    /**
     * True only when the NETWORK target had to fall back to a cellular entry.
     */
    private var bindNetIsSim = false
    private val mWifiObservers: ArrayList<WifiChangedObserver> = ArrayList()
    private val mDeviceWifiObservers: ArrayList<DeviceWifiChangedObserver> = ArrayList()
    private val mNetworkObservers: ArrayList<NetworkChangedObserver> = ArrayList()


    /**
     * Binds the process to the first networkList entry of the wanted type and marks only that
     * entry as bound; returns false and leaves the current binding as it is when no entry matches.
     */
    private fun bindAimNetwork(bindToAimNetwork: CurrentNetState): Boolean {
        when (bindToAimNetwork) {
            CurrentNetState.NETWORK -> {
                // For NETWORK, a Wi-Fi entry with internet wins over cellular; e.g. with
                // [cellular, Wi-Fi] in the list, the Wi-Fi entry is bound and bindNetIsSim stays
                // false.
                for (network in networkList) {
                    if (network.networkType == ConnectedNetworkType.NETWORK_WIFI) {
                        connectivityManager?.bindProcessToNetwork(network.network)
                        networkList.forEach { it.isBindToNetwork = it === network }
                        bindNetIsSim = false
                        return true
                    }
                }
                for (network in networkList) {
                    if (network.networkType == ConnectedNetworkType.NETWORK_CURRENT) {
                        connectivityManager?.bindProcessToNetwork(network.network)
                        networkList.forEach { it.isBindToNetwork = it === network }
                        bindNetIsSim = true
                        return true
                    }
                }
            }
            // Any Wi-Fi network that failed the internet check is stored with the CONNECT_DEVICE
            // type, so it is the one taken here.
            CurrentNetState.CONNECT_DEVICE -> {
                for (network in networkList) {
                    if (network.networkType == ConnectedNetworkType.CONNECT_DEVICE) {
                        connectivityManager?.bindProcessToNetwork(network.network)
                        networkList.forEach { it.isBindToNetwork = it === network }
                        bindNetIsSim = false
                        return true
                    }
                }
            }
            else -> {
                bindNetIsSim = false
                return false
            }
        }
        return false
    }

    /**
     * Network observers hear of every successful NETWORK bind, even a repeat; device observers
     * only hear of a change of state, so re-binding CONNECT_DEVICE while it is already current
     * does not notify them.
     */
    private fun changeAimNetwork(bindToAimNetwork: CurrentNetState) {
        aimNetworkState = bindToAimNetwork
        if (bindAimNetwork(bindToAimNetwork)) {
            if (bindToAimNetwork == CurrentNetState.NETWORK) {
                for (observer in mNetworkObservers) {
                    observer.onNetConnected()
                }
            } else if (bindToAimNetwork != currentNetworkState) {
                for (o in mDeviceWifiObservers) {
                    o.onNetConnected()
                }
            }
            currentNetworkState = bindToAimNetwork
            Logger.d(TAG,"$currentNetworkState" + "  " + "$bindNetIsSim")
        }
    }

    /**
     * 注册蜂窝网络网络连接回调并初始化
     */
    private fun initCellularCallback(): Boolean {
        // The request asks for cellular transport with the internet capability.
        val builder: NetworkRequest.Builder = NetworkRequest.Builder()
        builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        val networkRequest: NetworkRequest = builder.build()
        try {
            connectivityManager?.requestNetwork(
                networkRequest,
                object : ConnectivityManager.NetworkCallback() {
                    // Only records the cellular network; the bind waits until the system reports
                    // it as validated.
                    override fun onAvailable(network: Network) {
                        super.onAvailable(network)
                        networkList.add(
                            NetworkState(
                                network,
                                ConnectedNetworkType.NETWORK_CURRENT,
                                true
                            )
                        )
                        Logger.i(
                            TAG,
                            "Cellular" + " onAvailable" + " netListSize" + networkList.size
                        )
                    }

                    override fun onCapabilitiesChanged(
                        network: Network,
                        networkCapabilities: NetworkCapabilities
                    ) {
                        super.onCapabilitiesChanged(network, networkCapabilities)
                        Logger.i(TAG,"Cellular onCapabilitiesChanged")
                        // Binds cellular only if the target is NETWORK; bindAimNetwork still
                        // prefers a Wi-Fi entry with internet if one exists.
                        if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                            && aimNetworkState == CurrentNetState.NETWORK
                        ) {
                            changeAimNetwork(aimNetworkState)

                            Logger.i(TAG,"Cellular onCapabilitiesChanged hasCapability NET_CAPABILITY_VALIDATED")
                        }
                    }

                    override fun onLost(network: Network) {
                        super.onLost(network)
                        for (netState in networkList) {
                            if (network == netState.network) {
                                // Losing the bound network drops the process binding to the
                                // default network and resets the state, but the target is kept, so
                                // the next matching network is bound again.
                                if (netState.isBindToNetwork) {
                                    bindNetIsSim = false
                                    connectivityManager?.bindProcessToNetwork(null)
                                    for (o in mNetworkObservers) {
                                        o.onNetDisconnected()
                                    }
                                    currentNetworkState = CurrentNetState.NONE
                                }
                                networkList.remove(netState)
                            }
                        }
                        Logger.i(TAG,"Cellular onLost" + " netListSize" + networkList.size)
                    }
                }
            )
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
        return true
    }


    /**
     * 注册Wifi网络连接回调并初始化
     */
    private fun initWifiCallback(): Boolean {
        val builder: NetworkRequest.Builder = NetworkRequest.Builder()
        builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        val networkRequest: NetworkRequest = builder.build()
        try {

                // The request asks for Wi-Fi transport only, with no internet capability, so Wi-Fi
                // without internet is reported too.
                connectivityManager?.requestNetwork(
                    networkRequest,
                    object : ConnectivityManager.NetworkCallback() {
                        override fun onAvailable(network: Network) {
                            super.onAvailable(network)
                            // Wi-Fi observers are told before the network is classified, whatever
                            // the outcome.
                            for (observer in mWifiObservers) {
                                observer.onNetConnected(network)
                            }
                            val networkCapabilities =
                                connectivityManager?.getNetworkCapabilities(network)
                            Logger.i(TAG,"Wifi onAvailable " +
                                        "NET_CAPABILITY_VALIDATED：" + " ${networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)}")
                                // If no capabilities are returned, no entry is added and nothing
                                // is bound.
                                networkCapabilities?.let { capabilities ->
                                    connectivityManager?.bindProcessToNetwork(network)
                                    var capable =
                                        capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                                    // Only a validated network goes on to the ping check; one that
                                    // is not validated is stored as CONNECT_DEVICE at once. The
                                    // ping blocks this callback for as long as it runs.
                                    if (capable) {
                                        Logger.d(TAG,"网络无法判断，进行ping值")
                                        capable = isNetworkOnline()
                                    }
                                    if (capable) {
                                        Logger.d(TAG,"网络可用")
                                        networkList.add(
                                            NetworkState(
                                                network,
                                                ConnectedNetworkType.NETWORK_WIFI,
                                                true
                                            )
                                        )
                                    } else {
                                        Logger.d(TAG,"网络不可用")
                                        networkList.add(
                                            NetworkState(
                                                network,
                                                ConnectedNetworkType.CONNECT_DEVICE,
                                                false
                                            )
                                        )
                                    }

                                    // Re-runs the bind for the stored target now that the list has
                                    // a new entry.
                                    changeAimNetwork(aimNetworkState)
                                    // If the new network was not chosen, the process goes back to
                                    // the marked entry, or to no binding when none is marked. E.g.
                                    // target CONNECT_DEVICE with a device Wi-Fi already bound and
                                    // a second device Wi-Fi arriving: the first CONNECT_DEVICE
                                    // entry stays chosen, so the process is bound back to it.
                                    if (networkList.none { it.network == network && it.isBindToNetwork })
                                        connectivityManager?.bindProcessToNetwork(networkList.firstOrNull { it.isBindToNetwork }?.network)
                                    Logger.i(TAG,"Wifi onAvailable" + " netListSize" + networkList.size)
                                }

                        }

                        override fun onCapabilitiesChanged(
                            network: Network,
                            networkCapabilities: NetworkCapabilities
                        ) {
                            super.onCapabilitiesChanged(network, networkCapabilities)
                            Logger.i(TAG,"Wifi onCapabilitiesChanged " + networkCapabilities.hasCapability(
                                        NetworkCapabilities.NET_CAPABILITY_VALIDATED
                                    )
                            )
                        }

                        // Wi-Fi observers are told of every lost Wi-Fi network; device observers
                        // only when the lost network was the bound one.
                        override fun onLost(network: Network) {
                            super.onLost(network)
                            for (observer in mWifiObservers) {
                                observer.onNetDisconnected(network)
                            }
                            for (netState in networkList) {
                                if (network == netState.network) {
                                    if (netState.isBindToNetwork) {
                                        connectivityManager?.bindProcessToNetwork(null)
                                        for (o in mDeviceWifiObservers) {
                                            o.onNetDisconnected()
                                        }
                                        currentNetworkState = CurrentNetState.NONE
                                    }
                                    networkList.remove(netState)
                                }
                            }
                            Logger.i(TAG,"Wifi onLost" + " netListSize" + networkList.size)
                        }
                    }
                )
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
        return true
    }


    /**
     * Does nothing beyond recording the target until a Wi-Fi network without internet is in
     * networkList.
     */
    fun bindToDeviceWifi() {
        Logger.d(TAG,"bindToDeviceWifi")

        changeAimNetwork(CurrentNetState.CONNECT_DEVICE)
    }


    fun bindToNetwork() {
        Logger.d(TAG,"bindToNetwork")

        // The bind succeeds once a Wi-Fi network with internet or a cellular network is listed.
        changeAimNetwork(CurrentNetState.NETWORK)
    }

    /**
     * Wi-Fi is registered before cellular; if the Wi-Fi request throws, cellular is never
     * registered and false is returned.
     */
    fun initNetworkManager(context: Context): Boolean {
        connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (!initWifiCallback()) return false
        return initCellularCallback()
    }

    fun isBindNetSim(): Boolean {
        Logger.d(TAG,bindNetIsSim.toString())
        return bindNetIsSim
    }


    /**
     * Reports the bound state, not the target, so it is false between a bind request and the
     * matching network appearing.
     */
    fun isBindToDeviceWifi(): Boolean {
        return currentNetworkState == CurrentNetState.CONNECT_DEVICE
    }


    fun isBindToNetwork(): Boolean {
        return currentNetworkState == CurrentNetState.NETWORK
    }



    /**
     * A duplicate registration is ignored, so each observer is called at most once per event.
     */
    fun registerDeviceWifiObserver(observer: DeviceWifiChangedObserver) {
        if (!mDeviceWifiObservers.contains(observer)) mDeviceWifiObservers.add(observer)
    }

    fun registerNetworkObserver(observer: NetworkChangedObserver) {
        if (!mNetworkObservers.contains(observer)) mNetworkObservers.add(observer)
    }


    fun registerWifiObserver(observer: WifiChangedObserver) {
        if (!mWifiObservers.contains(observer)) mWifiObservers.add(observer)
    }


    fun unregisterDeviceWifiObserver(observer: DeviceWifiChangedObserver) {
        mDeviceWifiObservers.remove(observer)
    }


    fun unregisterNetworkObserver(observer: NetworkChangedObserver) {
        mNetworkObservers.remove(observer)
    }


    fun unregisterWifiObserver(observer: WifiChangedObserver) {
        mWifiObservers.remove(observer)
    }

    companion object {
        private const val TAG = "NetworkManager"
        /**
         * The constructor is private and creation is synchronized, so this is the only instance.
         */
        val INSTANCE: NetworkManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { NetworkManager() }

    }
}

/**
 * 通过指定网络请求generate_204检测网络是否可用，结果通过callBack返回
 */
fun isNetOnline(network: Network, callBack: (Boolean) -> Unit) {
    // A new Main-thread scope is made for each call and never cancelled, so the request runs to
    // its end even if the caller is gone.
    CoroutineScope(Dispatchers.Main).launch {
        flow {
            var isOnline: Boolean
            try {
                val url = URL("http://connect.rom.miui.com/generate_204")
                // The connection goes through the given network, not through the process default.
                val connection = network.openConnection(url) as HttpURLConnection
                // Redirects are not followed, so a redirect reply is judged by its own status
                // code.
                connection.instanceFollowRedirects = false
                var responseCode = connection.responseCode
                // A 200 with an empty body counts as 204.
                if (responseCode == 200 && connection.contentLength == 0) {
                    responseCode = 204
                }
                // E.g. 204 or 150 gives true, 302 or a 200 with a body gives false, and 500 gives
                // true because codes above 399 also count as online.
                isOnline = responseCode == 204 || responseCode < 200 || responseCode > 399
            } catch (e: Exception) {
                Logger.d("", e.toString())
                isOnline = false
            }
            // flowOn runs the request on the IO dispatcher, while collectLatest calls callBack on
            // the Main thread.
            emit(isOnline)
        }.flowOn(Dispatchers.IO).collectLatest { online ->
            callBack(online)
        }
    }
}

/**
 * 通过ping检测网络是否可用
 */
fun isNetworkOnline(): Boolean {
    val runtime = Runtime.getRuntime()
    try {
        // Sends three echo requests to a fixed host and blocks until the ping process exits; only
        // exit code 0 counts as online.
        val waitFor = runtime.exec("ping -c 3 www.baidu.com").waitFor()
        Logger.d("NetworkManager", "process $waitFor")
        return waitFor == 0
    } catch (e: Exception) {
        // A failure to start or wait for ping is logged and treated as offline.
        e.printStackTrace()
    }
    return false
}
