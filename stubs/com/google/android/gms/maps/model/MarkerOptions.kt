// Stand-in for Google Play services Maps' MarkerOptions (Google-only, not on Maven Central): a marker's position.
package com.google.android.gms.maps.model

class MarkerOptions {
    var position: LatLng? = null
        private set

    fun position(latLng: LatLng): MarkerOptions {
        position = latLng
        return this
    }
}
