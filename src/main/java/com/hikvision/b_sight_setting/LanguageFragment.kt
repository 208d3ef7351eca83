/*
 * Lists the app's languages in a RecyclerView backed by LanguageAdapter over the view model's
 * languages, and applies the choice when the title view is tapped. On confirm, the selected item's
 * languageId is compared with the stored SettingConfig.appLanguage. Only on a change is the new id
 * saved, applied to the application context and the activity recreated. Either way the stored
 * banners are emptied before navigating up. Analytics gets a flagged Setting_Language event when
 * the view is created and a plain one on destroy.
 */
package com.hikvision.b_sight_setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.hikvision.b_sight_setting.adapter.LanguageAdapter
import com.hikvision.b_sight_setting.binding.ListLayoutBinding
import com.hikvision.b_sight_setting.viewmodel.LanguageViewModel
import com.hikvision.b_sight_setting.views.SpacingItemDecoration
import hik.common.sight.businesscommon.Analytics
import hik.common.sight.businesscommon.SettingConfig
import hik.common.sight.businesscommon.ktx.fragmentViewModel
import hik.common.sight.businesscommon.utils.LanguageUtils

class LanguageFragment : Fragment() {
    private lateinit var binding: ListLayoutBinding
    private lateinit var viewModel: LanguageViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Hides the shared title bar while this screen is shown; the layout's own icon and title
        // views take its place for back and confirm.
        fragmentViewModel().setTitleBarVisible(false, 0)
        binding = ListLayoutBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = this
        viewModel = ViewModelProvider(this).get(LanguageViewModel::class.java)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        Analytics.trackEvent("Setting_Language")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Analytics.trackEventWithFlag("Setting_Language", true)
        binding.recyclerView.apply {
            // With no item animator, selection changes redraw rows without change animations.
            itemAnimator = null
            addItemDecoration(SpacingItemDecoration(context))
            layoutManager = LinearLayoutManager(context)
            adapter = LanguageAdapter(viewModel.languages)
        }
        binding.iconView.setOnClickListener {
            findNavController().popBackStack()
        }

        binding.titleView.setOnClickListener {
            //根据所有语言做处理
            val adapter =
                binding.recyclerView.adapter as LanguageAdapter
            // 处理用户选定的语言
            val choose = adapter.languageList.filter {
                // Takes the first item marked selected, so the list must hold at least one
                // selected item, because indexing an empty filter result throws.
                it.isSelect
            }[0]
            if (SettingConfig.instance.appLanguage != choose.languageId) {
                SettingConfig.instance.appLanguage = choose.languageId
                LanguageUtils.changeAppLanguage(requireContext().applicationContext)
                requireActivity().recreate()
            }
            // Runs even when the language is unchanged, so every confirm drops the stored banners.
            clearBannerCache()
            findNavController().navigateUp()
        }
    }

    /**
     * 清除banner缓存
     */
    private fun clearBannerCache() {
        // The cleared list is assigned back, so the change goes through the banners setter rather
        // than only mutating the list it returned.
        val banners = SettingConfig.instance.banners
        banners.clear()
        SettingConfig.instance.banners = banners
    }

}
