/*
 * Shows a static tip page: it inflates a layout with an included toolbar, sets that toolbar's
 * title from a string resource and makes its back button return to the previous destination.
 */
package com.hikvision.b_sight_devicemanager.ui.senor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.hikvision.b_sight_devicemanager.R
import com.hikvision.b_sight_devicemanager.databinding.IncludedLayoutBinding

class SonarTipFragment : Fragment() {

    private lateinit var binding: IncludedLayoutBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = IncludedLayoutBinding.inflate(inflater, container, false)
        setupToolbar()
        return binding.root
    }

    private fun setupToolbar() {
        val toolbarBinding = binding.toolbar

        toolbarBinding.backButton.setOnClickListener {
            findNavController().navigateUp()
        }

        // The title is taken from resources so it follows the device language.
        toolbarBinding.title.text = getString(R.string.SonarTipTitle)
    }
}
