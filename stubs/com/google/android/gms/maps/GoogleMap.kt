// Stand-in for Google Play services Maps' GoogleMap (Google-only, not on Maven Central): keeps the camera position, map type and markers set on it.
package com.google.android.gms.maps

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

/**
 * addMarker returns the options rather than a Marker, and moving the camera only stores the target
 * and zoom.
 */
class GoogleMap {
    var target: LatLng? = null
        private set
    var zoom: Float = 0f
        private set
    var mapType: Int = MAP_TYPE_NORMAL
    val markers = mutableListOf<MarkerOptions>()

    fun moveCamera(update: CameraUpdate) {
        target = update.target
        zoom = update.zoom
    }

    fun addMarker(options: MarkerOptions): MarkerOptions {
        markers.add(options)
        return options
    }

    companion object {
        const val MAP_TYPE_NORMAL = 1
    }
}

class CameraUpdate internal constructor(val target: LatLng, val zoom: Float)

object CameraUpdateFactory {
    @JvmStatic
    fun newLatLngZoom(latLng: LatLng, zoom: Float) = CameraUpdate(latLng, zoom)
}

/** Play services are not on this host; the stand-in map needs no set-up, so this always succeeds (0). */
object MapsInitializer {
    @JvmStatic
    fun initialize(context: android.content.Context): Int = 0
}
