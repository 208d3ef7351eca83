/*
 * Shows a static serial-number tip page that has only a header. onCreateView inflates the layout,
 * sets the header title and wires the header back button, and no view model or observers are
 * involved.
 */
package com.hikvision.b_sight_setting.ui.productregistration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.hikvision.b_sight_setting.R
import com.hikvision.b_sight_setting.binding.FragmentSerialnumTipBinding

class SerialNumTipFragment : Fragment() {
    private lateinit var binding: FragmentSerialnumTipBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        this.binding = FragmentSerialnumTipBinding.inflate(inflater, container, false)
        val headerView = binding.headerView
        val root = headerView.backButton
        // The header's back button is the only interactive element this fragment wires up.
        root.setOnClickListener { v:View -> onBackClick(v) }
        headerView.title.text = getString(R.string.serialNumberTipTitle)
        return binding.root
    }

    /**
     * Pops the navigation back stack, returning to whichever destination opened this tip page.
     */
    private fun onBackClick(view: View) {
        findNavController().navigateUp()
    }
}
