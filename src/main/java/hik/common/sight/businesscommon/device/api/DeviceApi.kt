/*
 * Declares no members; DeviceRepository takes an instance of it as its only dependency.
 */
package hik.common.sight.businesscommon.device.api

interface DeviceApi
