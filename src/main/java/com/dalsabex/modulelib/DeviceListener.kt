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

    /**
     * The module raised a temperature alarm
     */
    fun onAlarm()

    /**
     * The module's device info is ready to read
     */
    fun onPropertyReceived()

    /**
     * The picture froze (true) or went on (false)
     *
     * @param isFreeze Boolean
     */
    fun onConnectionStateChanged(isFreeze: Boolean)
}
