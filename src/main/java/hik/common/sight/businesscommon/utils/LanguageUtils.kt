/*
 * Maps the app's stored language setting to locales and tag strings, and applies the chosen locale
 * to a context's resources. The stored value is either -1, meaning follow the system, or an index
 * 0 to 22 into the parallel locales and languages arrays. changeAppLanguage turns that value into
 * a resource configuration. getLanguageValue turns it into a tag string: for -1 it detects the
 * system language, and for unknown values it falls back to "en". The Chinese checks let the system
 * locale be sorted into simplified or traditional Chinese.
 */
package hik.common.sight.businesscommon.utils

import hik.common.sight.businesscommon.R

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.os.LocaleList
import android.webkit.WebView
import hik.common.sight.businesscommon.SettingConfig
import app.log.Logger
import java.util.Locale

class LanguageUtils {
    companion object {

        private const val TAG = "LanguageUtils"

        /**
         * The index in this array is the value stored as appLanguage; reordering it changes what
         * saved settings mean and must be mirrored in languages and in getLanguageValue.
         */
        private val locales = arrayOf(
            Locale("en"),//English   英语
            Locale("fr"),//French     法语
            Locale("de"),//German     德语
            Locale("es"),//Spanish    西班牙
            Locale("it"),//Italian    意大利
            Locale("pt"),//Portuguese 葡萄牙语
            Locale("nl"),//Dutch      荷兰语
            Locale("cs"),//Czech      捷克
            Locale("da"),//Danish     丹麦
            Locale("hu"),//Hungarian  匈牙利
            Locale("pl"),//Polish     波兰语
            Locale("ro"),//Romanian   罗马尼亚
            Locale("sk"),//Slovak     斯洛伐克
            Locale("tr"),//Turkish    土耳其语
            Locale("nb"),//Norwegian  挪威语
            Locale("sv"),//Swedish    瑞典语
            Locale("fi"),//Finnish    芬兰语
            Locale("ko"),//Korean     韩语
            Locale("ar"),//Arab       阿拉伯
            Locale("ru"),//Russian    俄语
            Locale("ja"),//Japanese   日语
            Locale.SIMPLIFIED_CHINESE,//简体中文
            Locale.TRADITIONAL_CHINESE//繁体中文
        )

        // 与locales按下标一一对应的语言名称资源
        private val languages = arrayOf(
            R.string.languageEnglish,
            R.string.languageFrench,
            R.string.languageGerman,
            R.string.languageSpanish,
            R.string.languageItalian,
            R.string.languagePortuguese,
            R.string.languageDutch,
            R.string.languageCzech,
            R.string.languageDanish,
            R.string.languageHungarian,
            R.string.languagePolish,
            R.string.languageRomanian,
            R.string.languageSlovak,
            R.string.languageTurkish,
            R.string.languageNorwegian,
            R.string.languageSwedish,
            R.string.languageFinnish,
            R.string.languageKorean,
            R.string.languageArabic,
            R.string.languageRussian,
            R.string.languageJapanese,
            R.string.languageSimplifiedChinese,
            R.string.languageTraditionalChinese
        )

        /**
         * Returns the array itself, so a write through the result changes it for every caller.
         */
        public fun getLanguages():Array<Int>{
            return languages
        }

        fun getLocales():Array<Locale>{
            return locales
        }

        /*
  * 根据应用默认语言 -1跟随系统， 其他语言 跟随应用
  * 更新context(上下文， 代表着用于处理resource的功能)
  * 此种方法不会停止和恢复activity，因此必须在该应用值更改语言后发送通知给activity
  *
  * */
        fun changeAppLanguage(context: Context) {
            val languageId = SettingConfig.getLazyInstance().appLanguage
            Logger.e(TAG, "changeAppLanguage: languageId:$languageId")
            // -1 takes the first locale in the system's preference list.
            if(languageId == -1){
                //随系统语言
                val resources: Resources = context.resources
                resources.configuration.setLocale(getSysPreferredLocale())
                // updateConfiguration writes into the Resources object the context uses, so
                // strings loaded through it afterwards come out in the new language.
                resources.updateConfiguration(resources.configuration, resources.displayMetrics)
            }else{
                // A WebView is built and destroyed here, so the locale update below comes after
                // its construction rather than before it.
                WebView(context).destroy()
                //根据应用默认语言
                val locale2change  = locales[languageId]
                val resources: Resources = context.resources

                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                    resources.configuration.setLocale(locale2change)
                    resources.updateConfiguration(resources.configuration, resources.displayMetrics)
                }else{
                    // Below API 24 the configuration has only the single locale field, so it is
                    // set directly.
                    resources.configuration.locale = locale2change
                    //更新配置
                    resources.updateConfiguration(resources.configuration, resources.displayMetrics)
                }
            }

        }


        /**
         * 获取app当前使用的语言环境
         */
        fun getAppLocale(context: Context): Locale{
            return if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                // From API 24 the configuration holds a locale list, and its first entry is the
                // one in use.
                context.resources.configuration.locales.get(0)
            }else{
                context.resources.configuration.locale
            }
        }


        /*
   *
   * 获取手机系统语言
   * */
        fun getSysPreferredLocale(): Locale {
            val locale: Locale
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                locale = Locale.getDefault()
            } else {
                val preferredLocaleList = LocaleList.getDefault()
                // Takes the first entry of the user's ordered preference list.
                locale = preferredLocaleList[0]
            }
            return locale
        }

        //判断地区是否是简体中文
        fun isCNHans(locale: Locale) = (locale.toLanguageTag().equals("zh-cn", ignoreCase = true)
                || (locale.toLanguageTag().startsWith("zh", ignoreCase = true)
                && locale.toLanguageTag().contains("hans", ignoreCase = true)))

        //判断地区是否是繁体中文
        fun isCNHant(locale: Locale) = (locale.toLanguageTag().equals("zh-tw", ignoreCase = true)
                || locale.toLanguageTag().equals("zh-hk", ignoreCase = true)
                || locale.toLanguageTag().equals("zh-mo", ignoreCase = true)
                || (locale.toLanguageTag().startsWith("zh", ignoreCase = true)
                && locale.toLanguageTag().contains("hant", ignoreCase = true)))

        //判断是否对应中文
        fun isCn(locale: Locale) = (locale.toLanguageTag().lowercase(Locale.getDefault()).contains("zh")
                || locale.toLanguageTag().lowercase(Locale.getDefault()).contains("cn"))

        private fun getSystemLanguageValue(): String {
            // "en" remains the answer when no supported language matches.
            var language = "en"
            //对应后台标签
            val systemLanguage =
                getSysPreferredLocale()//获取系统语言

            // Chinese is tested before the loop because both Chinese entries share the language
            // "zh", and the loop compares only that part. For example, "zh-Hant-TW" gives
            // "zh-Hant" and "de-AT" matches "de". "zh-SG" passes neither check, and the loop then
            // returns "zh".
            if (LanguageUtils.isCNHans(systemLanguage)) {
                language = "zh-Hans"
            } else if (LanguageUtils.isCNHant(systemLanguage)) {
                language = "zh-Hant"
            }else{
                val locales: Array<Locale> = getLocales()
                val size: Int = locales.size

                for(i in 0 until size){
                    if (systemLanguage.language == locales[i].language) {
                        // Returns the bare language code of the matched entry, dropping the system
                        // locale's region.
                        language = locales[i].language
                        break
                    }
                }
            }
            return language
        }

        /*获取当前的语言环境*/
        fun getLanguageValue(): String {
            val languages = SettingConfig.getLazyInstance().appLanguage
            // The cases follow the order of locales. Index 0 (English) has no case and falls
            // through to "en", like any unknown value.
            when (languages) {
                1 -> return "fr"
                2 -> return "de"
                3 -> return "es"
                4 -> return "it"
                5 -> return "pt"
                6 -> return "nl"
                7 -> return "cs"
                8 -> return "da"
                9 -> return "hu"
                10 -> return "pl"
                11 -> return "ro"
                12 -> return "sk"
                13 -> return "tr"
                14 -> return "nb"
                15 -> return "sv"
                16 -> return "fi"
                17 -> return "ko"
                18 -> return "ar"
                19 -> return "ru"
                20 -> return "ja"
                21 -> return "zh-Hans"
                22 -> return "zh-Hant"
                -1 -> return getSystemLanguageValue()
            }
            return "en"
        }

    }


}
