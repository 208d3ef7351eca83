/*
 * Builds the language picker list when created and marks which language is selected. It adds one
 * LanguageItem for each LanguageUtils.getLanguages entry, labeled from its string resource. A
 * stored appLanguage of -1 means follow the system, so the selection is matched from the system's
 * preferred locale. Any other value is used directly as an index into the list.
 */
package com.hikvision.b_sight_setting.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.hikvision.b_sight_setting.data.LanguageItem
import hik.common.sight.businesscommon.SettingConfig
import hik.common.sight.businesscommon.utils.LanguageUtils
import app.log.Logger

class LanguageViewModel(application: Application) : AndroidViewModel(application) {
    private val application = getApplication<Application>()
    val languages: MutableList<LanguageItem> = ArrayList()

    init {
        loadLanguages()
    }

    private fun loadLanguages() {
        //初始化多语言
        for (i in LanguageUtils.getLanguages().indices) {
            // Each entry is a string resource id; its position i becomes the item's id and must
            // line up with the same index in getLocales.
            val name: String = application.getString(LanguageUtils.getLanguages()[i])
            languages.add(LanguageItem(i, name, false))
        }

        //    是否跟随系统
        val language: Int = SettingConfig.getLazyInstance().appLanguage
        if (language == -1) {
            val locales = LanguageUtils.getSysPreferredLocale()
            val locale1 = LanguageUtils.getLocales()
            val sLocale = locales.toLanguageTag()
            Logger.log("LanguageViewModel", " toLanguageTag  $sLocale ")
            for (i in LanguageUtils.getLocales().indices) {
                // Chinese is checked before any language-code match: Simplified maps to the
                // second-to-last locale slot and Traditional to the last. For example, with 5
                // locales, Simplified selects item 3 and Traditional selects item 4.
                if (LanguageUtils.isCNHans(locales)) {
                    languages[locale1.size - 2].isSelect = true
                    return
                } else if (LanguageUtils.isCNHant(locales)) {
                    languages[locale1.size - 1].isSelect = true
                    return
                } else if (locales.language == locale1[i].language) {
                    languages[i].isSelect = true
                }
            }
        } else {
            // The stored value must be a valid index into languages.
            languages[language].isSelect = true
        }
    }

    companion object
}
