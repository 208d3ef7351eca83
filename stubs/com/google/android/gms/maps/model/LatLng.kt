// Stand-in for Google Play services Maps (com.google.android.gms.maps, Google-only, not on Maven Central): a map position.
package com.google.android.gms.maps.model

/**
 * Values are stored as given; the real LatLng clamps latitude and wraps longitude.
 */
data class LatLng(@JvmField val latitude: Double, @JvmField val longitude: Double)
