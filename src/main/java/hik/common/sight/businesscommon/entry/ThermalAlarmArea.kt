package hik.common.sight.businesscommon.entry

/**
 * There is no numeric value, so any use of ordinal relies on this order.
 */
enum class ThermalAlarmArea {
    HIGH, // 高温
    LOW, // 低温
    RANGE, // 温度范围
    INSULATION
}
