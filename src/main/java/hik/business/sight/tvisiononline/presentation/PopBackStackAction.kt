/*
 * Pops the fragment's navigation back stack. Any exception, such as the one findNavController
 * throws when no NavController is found, is logged and swallowed.
 */
package hik.business.sight.tvisiononline.presentation

import androidx.navigation.fragment.findNavController
import app.log.Logger

internal class PopBackStackAction(private val fragment: OnlineFragment) : () -> Unit {
    override fun invoke() {
        try {
            fragment.findNavController().popBackStack()
            Logger.info("OnlineFragment","wlpwlpwlp22222222222222222222222")
        } catch (e: Exception) {
            Logger.info("OnlineFragment", "navigateion$e")
        }
    }
}
