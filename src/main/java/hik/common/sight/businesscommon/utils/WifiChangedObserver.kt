/*
 * Callbacks told which Network connected or disconnected.
 */
package hik.common.sight.businesscommon.utils

import android.net.Network

interface WifiChangedObserver {
    fun onNetConnected(network: Network)
    fun onNetDisconnected(network: Network)
}
