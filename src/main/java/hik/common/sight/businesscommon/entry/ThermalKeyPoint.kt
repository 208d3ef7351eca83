package hik.common.sight.businesscommon.entry

/**
 * 测温关键点类型
 */
enum class ThermalKeyPoint {
    /**
     * There are no numeric codes, so reordering changes each entry's ordinal.
     */
    HIGHEST,     // 最高温
    LOWEST,     // 最低温
    CENTER       // 中心点
}
