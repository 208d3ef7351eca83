/*
 * Menu of privacy-related entries, where each panel opens its own screen and the icon pops back.
 * Visibility is decided in onViewCreated from GlobalState: refreshPending2 hides the second and
 * third panels, and the fifth panel appears only when logEnabled is false.
 */
package com.hikvision.b_sight_setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.hikvision.b_sight_setting.binding.FragmentPrivacyListBinding
import hik.common.sight.businesscommon.GlobalState
import hik.common.sight.businesscommon.ktx.fragmentViewModel

class PrivacyListFragment : Fragment() {

    private lateinit var binding: FragmentPrivacyListBinding


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        fragmentViewModel().setNavigationBarVisible(false, 0)
        binding = FragmentPrivacyListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // The hidden panels keep their click listeners, but a GONE view can't be tapped, so those
        // routes can't be reached from this screen.
        if (GlobalState.refreshPending2) {
            binding.secondPanel.visibility = View.GONE
            binding.thirdPanel.visibility = View.GONE

        }

        binding.firstPanel.setOnClickListener {
            // Opens PrivacyFragment with type "20", which loads the bundled privacyCn1202.html.
            PrivacyFragment.navigateToVersion(it, "20")
        }
        binding.icon.setOnClickListener {
            findNavController().popBackStack()
        }
        binding.secondPanel.setOnClickListener {
            findNavController().navigate(R.id.personalInformationAction)
        }
        binding.thirdPanel.setOnClickListener {
            findNavController().navigate(R.id.thirdPartyShareAction)
        }
        binding.fourthPanel.setOnClickListener {
            findNavController().navigate(R.id.softwareAllowedAction)
        }
        binding.fifthPanel.setOnClickListener {
            findNavController().navigate(R.id.historyVersionAction)
        }
        // Assigned each time the view is created, so it follows the logEnabled value at that
        // moment when the fragment view is rebuilt.
        binding.fifthPanel.visibility =
            if (!GlobalState.logEnabled) View.VISIBLE else View.GONE

    }


}
