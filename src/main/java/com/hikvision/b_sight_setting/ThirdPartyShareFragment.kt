/*
 * Shows a bundled HTML page about third-party sharing in a WebView, with an image view that acts
 * as a back button by popping the navigation stack. The title bar is configured through the shared
 * view model before the layout is inflated.
 */
package com.hikvision.b_sight_setting

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.hikvision.b_sight_setting.binding.WebTextBinding
import hik.common.sight.businesscommon.GlobalState
import hik.common.sight.businesscommon.ktx.fragmentViewModel

class ThirdPartyShareFragment : Fragment() {

    private lateinit var binding: WebTextBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        fragmentViewModel().setupTitleBarWithStyle(false, 0)
        binding = WebTextBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.imageView.setOnClickListener {
            findNavController().popBackStack()
        }
        binding.webView.apply {
            // The black background shows behind the page content, for example while it is still
            // loading.
            setBackgroundColor(Color.BLACK)
            // When GlobalState.logEnabled is true, the asset whose name ends in "En" is loaded;
            // otherwise the other page is loaded.
            if (GlobalState.logEnabled) {
                loadUrl("file:///android_asset/thirdPartyShareEn.html")
            } else {
                loadUrl("file:///android_asset/third_share_1202.html")
            }
        }
    }
}
