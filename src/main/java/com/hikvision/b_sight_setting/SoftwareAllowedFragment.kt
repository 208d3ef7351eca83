/*
 * Shows a bundled plain-text document with a back icon, reading the whole text in onCreateView
 * before returning the view.
 */
package com.hikvision.b_sight_setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.hikvision.b_sight_setting.binding.HeaderLabelBinding
import com.hikvision.b_sight_setting.utils.readAssetText
import hik.common.sight.businesscommon.GlobalState
import hik.common.sight.businesscommon.ktx.fragmentViewModel

class SoftwareAllowedFragment : Fragment() {

    private lateinit var binding: HeaderLabelBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        fragmentViewModel().setNavigationBarVisible(false, 0)
        // The binding variable fragment points at this fragment so that layout expressions can use
        // it.
        binding = HeaderLabelBinding.inflate(layoutInflater, container, false).apply {
            fragment = this@SoftwareAllowedFragment
        }

        // GlobalState.logEnabled picks the asset: true reads SoftwareEN.txt and false reads
        // SoftwareCN.txt, and the text goes into the title view.
        val fileName = if (GlobalState.logEnabled) "SoftwareEN.txt" else "SoftwareCN.txt"
        val content = readAssetText(resources, fileName)
        binding.title.text = content

        binding.icon.setOnClickListener {
            findNavController().popBackStack()
        }

        return binding.root
    }
}
