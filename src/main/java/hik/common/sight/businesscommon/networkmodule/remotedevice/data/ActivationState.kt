/*
 * Lists the four activation states of a remote device, including pending review and devices that
 * cannot be activated.
 */
package hik.common.sight.businesscommon.networkmodule.remotedevice.data

enum class ActivationState {
    /**
     * 未激活
     */
    UNACTIVATED,

    /**
     * 已激活
     */
    ACTIVATED,

    /**
     * 激活申请审批中
     */
    UNDER_REVIEW,

    /**
     * 设备不支持激活
     */
    NOT_SUPPORTED_ACTIVATION
}
