/*
 * Declares an open, empty base class that other classes may extend.
 */
package hik.common.sight.businesscommon.entry

open class DeviceManagerDevice {
}
