// Stand-in for Google Play services Maps' MapView (Google-only, not on Maven Central): a plain view that keeps its map's position and markers.
package com.google.android.gms.maps

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * getMapAsync drops the callback if onCreate has not run by then, while the real view delivers it
 * later.
 */
class MapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    /** The map the page draws on; it keeps what the page sets. */
    val map = GoogleMap()
    var created = false
        private set
    var resumed = false
        private set

    fun onCreate(savedInstanceState: Bundle?) { created = true }
    fun onResume() { resumed = true }
    fun onPause() { resumed = false }
    fun onStop() { resumed = false }
    fun onDestroy() { created = false }
    fun onLowMemory() {}

    /** Hands the map over on the main thread once the view is created, as the real view does. */
    fun getMapAsync(callback: OnMapReadyCallback) {
        Handler(Looper.getMainLooper()).post { if (created) callback.onMapReady(map) }
    }
}
