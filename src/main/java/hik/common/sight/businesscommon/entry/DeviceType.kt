/*
 * Kinds of device a model describes; fixed for each DeviceManagerModel instance.
 */
package hik.common.sight.businesscommon.entry

enum class DeviceType {
    Observation,
    WildCover,
    USBModule,
    Sonar
}
