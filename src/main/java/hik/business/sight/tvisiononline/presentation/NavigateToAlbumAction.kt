/*
 * Ends the album analytics event, leaves the current screen, then opens the horizontal album
 * screen through a deep link.
 */
package hik.business.sight.tvisiononline.presentation

import android.net.Uri
import androidx.navigation.fragment.findNavController
import hik.common.sight.businesscommon.Analytics

internal class NavigateToAlbumAction(private val fragment: OnlineFragment) : () -> Unit {
    override fun invoke() {
        Analytics.trackEventEnd("PreView_Album")

        val uri = Uri.parse("albumGraph://albumHorizontalFragment/Online");
        // Popping first makes the album destination take this screen's place on the back stack.
        fragment.findNavController().navigateUp()
        fragment.findNavController().navigate(uri)
    }
}
