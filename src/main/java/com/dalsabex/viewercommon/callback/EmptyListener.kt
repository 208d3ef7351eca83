package com.dalsabex.viewercommon.callback

import com.dalsabex.modulelib.DeviceListener

/**
 * Implements DeviceListener with every callback doing nothing; subclasses pick what they need.
 */
open class EmptyListener : DeviceListener {
    override fun start() {
    }

    override fun stop() {
    }

    override fun setEnabled(isEnabled: Boolean) {
    }

    override fun onAlarm() {
    }

    override fun onPropertyReceived() {
    }

    override fun onConnectionStateChanged(isFreeze: Boolean) {
    }

}
