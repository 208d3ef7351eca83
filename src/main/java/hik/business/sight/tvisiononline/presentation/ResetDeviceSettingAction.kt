/*
 * Asks the device setting view model to revert its date-time overlay.
 */
package hik.business.sight.tvisiononline.presentation

internal class ResetDeviceSettingAction(private val fragment: OnlineFragment) : () -> Unit {
    override fun invoke() {
        fragment.deviceSettingViewModel.revertDateTimeOverlay()
    }
}
