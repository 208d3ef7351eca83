/*
 * Shows the text of the OpenSourceLicense.txt asset in a single view with a back icon. All of the
 * work happens in onCreateView: the binding is inflated, the asset text is read and placed in the
 * title view, and tapping the icon pops the navigation back stack.
 */
package com.hikvision.b_sight_setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.hikvision.b_sight_setting.binding.FragmentOpenSourceBinding
import com.hikvision.b_sight_setting.utils.readAssetText
import hik.common.sight.businesscommon.ktx.fragmentViewModel

class OpenSourceFragment : Fragment() {

    private lateinit var binding: FragmentOpenSourceBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        fragmentViewModel().setNavigationBarVisible(false, 0)
        // The binding's fragment variable is set to this fragment so that layout expressions can
        // refer to it.
        binding = FragmentOpenSourceBinding.inflate(layoutInflater, container, false).apply {
            fragment = this@OpenSourceFragment
        }

        val content = readAssetText(resources, "OpenSourceLicense.txt")
        binding.title.text = content

        binding.icon.setOnClickListener {
            findNavController().popBackStack()
        }

        return binding.root
    }
}
