/*
 * Holds a DeviceApi passed at construction and defines no methods of its own.
 */
package hik.common.sight.businesscommon.device.api

class DeviceRepository(private val api: DeviceApi)
