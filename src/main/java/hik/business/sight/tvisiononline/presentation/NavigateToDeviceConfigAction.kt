/*
 * Opens the device configuration screen through a deep link whose path carries the mainFragmentId
 * argument and the current manualEnabled value.
 */
package hik.business.sight.tvisiononline.presentation

import android.net.Uri
import androidx.navigation.fragment.findNavController
import app.log.Logger

internal class NavigateToDeviceConfigAction(private val fragment: OnlineFragment) : () -> Unit {
    override fun invoke() {
        // A missing key gives 0; with no arguments at all this is null and the link contains the
        // text "null".
        val mainIntData=fragment.arguments?.getInt("mainFragmentId",0);
        Logger.debug("OnlineFragment", "激光测距aaaaaaaaaaaaaaaaaaa" + fragment.onlineViewModel.manualEnabled.value);
        // manualEnabled.value is appended as plain text, so the receiving destination must parse
        // it from the path.
        val uri = Uri.parse("tvisionDeviceConfig://tvisiondeviceconfigFragment/$mainIntData/" + fragment.onlineViewModel.manualEnabled.value);
        fragment.findNavController().navigate(uri)
    }
}
