/*
 * Turns connectivity changes into calls on registered NetStateChangeObserver instances and keeps
 * GlobalState's online and mobile flags in step. Changes arrive from this receiver's
 * CONNECTIVITY_ACTION broadcasts or from HookUtils' callback, and both paths end in
 * notifyObservers. The receiver and the observer list live in the companion, so they are shared
 * across the process.
 */
package hik.common.sight.businesscommon.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import hik.common.sight.businesscommon.GlobalState

/**
 * Listens for connectivity changes (used when the NetworkManager could not bind a network on
 * start) and tells every registered observer whether the app is connected, and over what.
 */
class NetStateChangeReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == ConnectivityManager.CONNECTIVITY_ACTION) {
            notifyObservers(currentNetworkType(context))
        }
    }

    companion object {
        private val observers = mutableListOf<NetStateChangeObserver>()
        private var receiver: NetStateChangeReceiver? = null

        @JvmStatic
        fun registerReceiver(context: Context) {
            // Registering twice does nothing. The receiver is registered on the application
            // context, not on the caller's context.
            if (receiver != null) return
            receiver = NetStateChangeReceiver().also {
                context.applicationContext.registerReceiver(it, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
            }
        }

        @JvmStatic
        fun unregisterReceiver(context: Context) {
            receiver?.let { context.applicationContext.unregisterReceiver(it) }
            receiver = null
        }

        @JvmStatic
        fun registerObserver(observer: NetStateChangeObserver) {
            // A duplicate observer is ignored, so each one is notified once per change.
            synchronized(observers) { if (observer !in observers) observers.add(observer) }
        }

        @JvmStatic
        fun unregisterObserver(observer: NetStateChangeObserver) {
            synchronized(observers) { observers.remove(observer) }
        }

        /** null when there is no connected network. */
        fun currentNetworkType(context: Context): NetworkType? {
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return null
            return when {
                // Wi-Fi is checked first, so a network with both Wi-Fi and cellular transport
                // counts as Wi-Fi.
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkType.NETWORK_WIFI
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkType.NETWORK_MOBILE
                else -> NetworkType.NETWORK_OTHER
            }
        }

        fun notifyObservers(type: NetworkType?) {
            GlobalState.online = type != null
            GlobalState.isMobileNetwork = type == NetworkType.NETWORK_MOBILE
            // The list is copied under the lock and iterated outside it, so an observer can
            // register or unregister itself during its callback without a
            // ConcurrentModificationException.
            synchronized(observers) { observers.toList() }.forEach {
                if (type == null) it.onNetDisconnected() else it.onNetConnected(type)
            }
        }
    }
}
