/*
 * Hosts the app's single screen by showing the fish_activity_main layout, with no other setup.
 */
package com.hikvision.fishingsonar

import android.app.Activity
import android.os.Bundle

class MainActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fish_activity_main)
    }
}
