/*
 * Defines a throwable that holds an integer code, kept private, and an overridden message.
 */
package com.hikvision.b_sight_devicemanager.data

internal class DeviceException(private val code: Int, override val message: String) : Throwable()
