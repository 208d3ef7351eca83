/*
 * Only three kinds exist, so no value stands for being offline.
 */
package hik.common.sight.businesscommon.utils

/** The kind of connection a NetStateChangeObserver is told about. */
enum class NetworkType {
    NETWORK_WIFI,
    NETWORK_MOBILE,
    NETWORK_OTHER
}
