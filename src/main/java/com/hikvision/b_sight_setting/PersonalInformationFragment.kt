/*
 * Displays one of two bundled HTML pages in a WebView, with an image acting as the back button.
 * onCreateView only inflates the binding. onViewCreated runs after it, so binding is already set
 * when it configures the WebView and the click handler.
 */
package com.hikvision.b_sight_setting

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.hikvision.b_sight_setting.binding.BaseWebBinding
import hik.common.sight.businesscommon.GlobalState
import hik.common.sight.businesscommon.ktx.fragmentViewModel

class PersonalInformationFragment : Fragment() {

    private lateinit var binding: BaseWebBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        fragmentViewModel().setNavigationBarVisible(false, 0)
        binding = BaseWebBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.webView.apply {
            setBackgroundColor(Color.BLACK)
            // GlobalState.logEnabled alone picks the page: true loads
            // personalInfomationCollectionEn.html, and false loads personal_collectCn1202.html.
            if (GlobalState.logEnabled) {
                loadUrl("file:///android_asset/personalInfomationCollectionEn.html")
            } else {
                loadUrl("file:///android_asset/personal_collectCn1202.html")
            }
        }
        binding.imageView.setOnClickListener {
            findNavController().popBackStack()
        }
    }
}
