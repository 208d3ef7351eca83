/*
 * Holds an integer level with its min, max and default.
 */
package hik.common.sight.businesscommon.login.deviceability

class XmlLevel(
    val min: Int,
    val max: Int,
    @Suppress("PropertyName")
    val default: Int
)
