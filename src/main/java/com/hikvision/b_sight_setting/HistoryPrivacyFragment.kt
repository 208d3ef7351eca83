/*
 * Shows a screen with two rows and an icon. Each row opens a privacy page through
 * PrivacyFragment.navigateToVersion, with the version string "1" or "2". The icon returns to the
 * previous navigation destination. The binding is created in onCreateView, so it must exist before
 * onViewCreated attaches the listeners.
 */
package com.hikvision.b_sight_setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.hikvision.b_sight_setting.binding.ImageTitleRowsBinding

class HistoryPrivacyFragment: Fragment() {
    private lateinit var binding: ImageTitleRowsBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ImageTitleRowsBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.rowOne.setOnClickListener {
            PrivacyFragment.navigateToVersion(it, "1")
        }
        binding.rowTwo.setOnClickListener {
            PrivacyFragment.navigateToVersion(it, "2")
        }
        binding.icon.setOnClickListener {
            findNavController().navigateUp()
        }
    }

}
