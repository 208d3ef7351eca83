/*
 * Registers a single default-network callback through the application context. onAvailable
 * forwards the type currently detected, and onLost forwards null, both to
 * NetStateChangeReceiver.notifyObservers.
 */
package hik.common.sight.businesscommon.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network

/**
 * Hooks the app into the system's default-network callbacks, so GlobalState's online and
 * mobile-network flags and the NetStateChangeReceiver observers follow every change.
 */
object HookUtils {
    private var callback: ConnectivityManager.NetworkCallback? = null

    @JvmStatic
    fun hookNet(context: Context) {
        // A second call returns early, so at most one callback is ever registered; nothing here
        // unregisters it.
        if (callback != null) return
        val appContext = context.applicationContext
        val manager = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) =
                NetStateChangeReceiver.notifyObservers(NetStateChangeReceiver.currentNetworkType(appContext))

            override fun onLost(network: Network) = NetStateChangeReceiver.notifyObservers(null)
        }.also { manager.registerDefaultNetworkCallback(it) }
    }
}
