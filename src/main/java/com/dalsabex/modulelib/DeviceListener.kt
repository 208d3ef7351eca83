package com.dalsabex.modulelib

/**
 * Device listener
 */
interface DeviceListener {
    /**
     * Start device service
     *
     */
    fun start()

    /**
     * Set enabled
     *
     * @param enable Boolean
     */
    fun setEnabled(enable: Boolean)

    /**
     * Stop device service
     *
     */
    fun stop()
}
