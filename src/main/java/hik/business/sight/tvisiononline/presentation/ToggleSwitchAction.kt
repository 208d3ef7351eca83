/*
 * Flips the device setting view model's isStreaming flag by reading its current value and writing
 * back the negation.
 */
package hik.business.sight.tvisiononline.presentation

internal class ToggleSwitchAction(private val fragment: OnlineFragment) : () -> Unit {
    override fun invoke() {
        fragment.deviceSettingViewModel.isStreaming.set(fragment.deviceSettingViewModel.isStreaming.get().not())
    }
}
