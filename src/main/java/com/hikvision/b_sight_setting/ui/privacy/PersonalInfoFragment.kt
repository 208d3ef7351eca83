/*
 * Presents a menu of personal-information categories and sends every tap to one detail
 * destination. onViewCreated sets row visibility from GlobalState.logEnabled and
 * isWarrantyVersion, then wires each row to a handler. Each handler writes a fixed index into
 * SceneSettingViewModel.selectedIndex before navigating to personalInfoDetail. Because the
 * ViewModel is activity-scoped, the index stays readable after this fragment is replaced.
 */
package com.hikvision.b_sight_setting.ui.privacy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.hikvision.b_sight_setting.R
import com.hikvision.b_sight_setting.binding.SettingsPanelBinding
import com.hikvision.b_sight_setting.viewmodel.SceneSettingViewModel
import hik.common.sight.businesscommon.GlobalState
import hik.common.sight.businesscommon.utils.isWarrantyVersion

class PersonalInfoFragment : Fragment() {
    private lateinit var binding: SettingsPanelBinding
    private lateinit var viewModel: SceneSettingViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity rather than this fragment, so other fragments of that activity
        // asking for SceneSettingViewModel get this same instance.
        viewModel = ViewModelProvider(requireActivity()).get(SceneSettingViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SettingsPanelBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // logEnabled false gives the layout with rows 7 and 8; true gives the other rows, as laid
        // out in setFieldsVisible.
        if (!GlobalState.logEnabled) {
            showAccountFields()
        } else {
            showGuestFields()
        }

        binding.titleBar.titleView.text = resources.getString(R.string.PersonalInfoTitle)
        binding.titleBar.backButton.setOnClickListener { onBackClicked(it) }
        // Index mapping: left 0, right 1, bottom 2, close 3, footer 4, middle 5, action 6, content
        // 7, item 8. The indices follow the handler names, not the order the listeners are wired.
        binding.contentContainer.setOnClickListener { onOption7Clicked(it) }
        binding.itemContainer.setOnClickListener { onOption8Clicked(it) }
        binding.leftContainer.setOnClickListener {
            onOption0Clicked(it)
        }
        binding.rightContainer.setOnClickListener { onOption1Clicked(it) }
        binding.bottomContainer.setOnClickListener { onOption2Clicked(it) }
        binding.closeContainer.setOnClickListener { onOption3Clicked(it) }
        binding.footerContainer.setOnClickListener { onOption4Clicked(it) }
        binding.middleContainer.setOnClickListener { onOption5Clicked(it) }
        binding.actionContainer.setOnClickListener { onOption6Clicked(it) }
    }

    private fun onBackClicked(view: View) {
        findNavController().navigateUp()
    }

    private fun onOption0Clicked(view: View) {

        // Written before navigate so the index is already set when navigation starts.
        viewModel.selectedIndex = 0
        navigateToDetail()
    }

    private fun onOption1Clicked(view: View) {
        viewModel.selectedIndex = 1
        navigateToDetail()
    }

    private fun onOption2Clicked(view: View) {
        viewModel.selectedIndex = 2
        navigateToDetail()
    }

    private fun onOption3Clicked(view: View) {
        viewModel.selectedIndex = 3
        navigateToDetail()
    }

    private fun onOption4Clicked(view: View) {
        viewModel.selectedIndex = 4
        navigateToDetail()
    }

    private fun onOption5Clicked(view: View) {
        viewModel.selectedIndex = 5
        navigateToDetail()
    }

    private fun onOption6Clicked(view: View) {
        viewModel.selectedIndex = 6
        navigateToDetail()
    }

    private fun onOption7Clicked(view: View) {
        viewModel.selectedIndex = 7
        navigateToDetail()
    }

    private fun onOption8Clicked(view: View) {
        viewModel.selectedIndex = 8
        navigateToDetail()
    }

    /**
     * All nine options share this destination; only selectedIndex tells which entry was tapped.
     */
    private fun navigateToDetail() {
        findNavController().navigate(R.id.personalInfoDetail)
    }

    private fun showAccountFields() {
        setFieldsVisible(isMobileMode = true)
    }

    private fun showGuestFields() {
        setFieldsVisible(isMobileMode = false)
    }

    /**
     * true shows only content and item and hides titleText and divider. false shows left, right,
     * bottom and footer plus titleText and divider. actionContainer is hidden in both modes, and
     * middleContainer is never set here, so it keeps its layout visibility.
     */
    private fun setFieldsVisible(isMobileMode: Boolean) {
        binding.contentContainer.visibility = if (isMobileMode) View.VISIBLE else View.GONE
        binding.itemContainer.visibility = if (isMobileMode) View.VISIBLE else View.GONE
        binding.rightContainer.visibility = if (!isMobileMode) View.VISIBLE else View.GONE
        binding.bottomContainer.visibility = if (!isMobileMode) View.VISIBLE else View.GONE
        binding.leftContainer.visibility = if (!isMobileMode) View.VISIBLE else View.GONE
        binding.footerContainer.visibility = if (!isMobileMode) View.VISIBLE else View.GONE
        // Warranty builds hide closeContainer in both modes; otherwise it follows the false-mode
        // rows.
        binding.closeContainer.visibility = if (isWarrantyVersion()) View.GONE else if(!isMobileMode) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.actionContainer.visibility = View.GONE
        binding.titleText.visibility = if (!isMobileMode) View.VISIBLE else View.GONE
        binding.divider.visibility = if (isMobileMode) View.GONE else View.VISIBLE
    }
}
