/*
 * Shows a static image-specifications page with only a header title and a back button.
 * onCreateView sets the host toolbar style and inflates the layout, onViewCreated wires the
 * header, and back pops the navigation stack.
 */
package com.hikvision.b_sight_setting.ui.productregistration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.hikvision.b_sight_setting.R
import com.hikvision.b_sight_setting.binding.HeaderPanelBinding
import hik.common.sight.businesscommon.ktx.fragmentViewModel

class ImageSpecificationsFragment : Fragment() {
    private lateinit var binding: HeaderPanelBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Set before inflating, so the host toolbar is already styled when this screen's own
        // header appears.
        fragmentViewModel().setToolbarStyle(false,0)
        binding = HeaderPanelBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initToolbar()
    }

    private fun initToolbar() {
        binding.header.backButton.setOnClickListener(this::onBackClicked)
        binding.header.title.text = getString(R.string.imageSpecificationsTitle)
    }

    private fun onBackClicked(view: View) {
        // Removes this destination from the back stack, which returns to whichever screen opened
        // it.
        findNavController().popBackStack()
    }
}
