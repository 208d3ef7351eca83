// Stand-in for Google Play services Maps' OnMapReadyCallback (Google-only, not on Maven Central).
package com.google.android.gms.maps

fun interface OnMapReadyCallback {
    fun onMapReady(googleMap: GoogleMap)
}
