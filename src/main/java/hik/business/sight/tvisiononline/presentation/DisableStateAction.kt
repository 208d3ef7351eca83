/*
 * Sets the online view model's play button state to NotEnabled when invoked.
 */
package hik.business.sight.tvisiononline.presentation

internal class DisableStateAction(private val fragment: OnlineFragment) : () -> Unit {
    override fun invoke() {
        fragment.onlineViewModel.playButtonState.set(ViewStatus.NotEnabled)
    }
}
