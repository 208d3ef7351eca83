/*
 * Device login progress states, declared in order from NotActive to LoggedOn.
 */
package hik.common.sight.businesscommon.login

enum class SadpDeviceStatus {
    NotActive, ActiveButNotLogOn, LoggedOn
}
