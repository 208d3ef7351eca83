/*
 * Wraps a () -> Unit and passes each invoke call straight through to it.
 */
package com.hikvision.b_sight_devicemanager.ui.devicemanager

/** 转发调用给传入回调的 lambda。 */
private class RunActionLambda(private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        action()
    }
}
