package com.dalsabex.viewercommon.callback

import com.dalsabex.modulelib.DeviceListener

/**
 * Implements DeviceListener with start, stop and setEnabled all doing nothing.
 */
class EmptyListener : DeviceListener {
    override fun start() {
    }

    override fun stop() {
    }

    override fun setEnabled(isEnabled: Boolean) {
    }

}
