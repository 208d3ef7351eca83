/*
 * Keeps guidance lists and per-item guidance details in SettingConfig. Detail entries are keyed by
 * id plus language, so adding one replaces any earlier entry with the same pair, and a lookup
 * returns the first match or null. The guidance list is read and written as a whole, and each save
 * is logged before and after.
 */
package hik.common.sight.businesscommon.guidance.viewmodel

import hik.common.sight.businesscommon.SettingConfig
import hik.common.sight.businesscommon.networkmodule.deviceguide.repository.DetailGuidance
import hik.common.sight.businesscommon.networkmodule.deviceguide.repository.Guidance
import app.log.Logger

object GuidanceCache {

    private const val tag = "CacheUtils"

    fun addDetailGuidance(detailGuidance: DetailGuidance) {
        var guidances: MutableList<DetailGuidance> = SettingConfig.instance.detailGuidance
        // The empty branch only skips the removal; both paths append the new entry at the end.
        if (guidances.isEmpty()) {
            guidances.add(detailGuidance)
        } else {
            // Replace any cached entry with the same id and language
            guidances.removeIf {
                it.id == detailGuidance.id && it.language == detailGuidance.language
            }
            guidances.add(detailGuidance)
        }
        // The changed list is assigned back to the setting, so the update goes through the
        // property's setter and not only through the list returned by its getter.
        SettingConfig.instance.detailGuidance = guidances
    }

    fun findDetailGuidance(id: Long, language: String): DetailGuidance? {
        SettingConfig.instance.detailGuidance.forEach {
            if (id == it.id && language == it.language)
                return it
        }
        return null
    }

    fun getGuidances(): MutableList<Guidance> {
        return SettingConfig.instance.guidance
    }

    fun saveGuidances(list: List<Guidance>) {
        Logger.i(tag, "$list")
        SettingConfig.instance.guidance = list as MutableList<Guidance>
        Logger.i(
            tag,
            "${SettingConfig.instance.guidance}"
        )
    }
}
