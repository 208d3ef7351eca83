package hik.common.sight.businesscommon.entry

/**
 * AGC 自动/手动模式定义
 */
enum class OlmtAgcType(val value: Int) {
    /**
     * value is each mode's numeric code, 0 to 3, separate from its name.
     */
    OLMT_AGC_TYPE_MANUAL_CL(0),     // 0：手动 CL
    OLMT_AGC_TYPE_MANUAL_TEMP(1),   // 1：手动温度
    OLMT_AGC_TYPE_AUTO_LINE(2),     // 2：自动，线性
    OLMT_AGC_TYPE_AUTO_HEQ(3)       // 3：自动，HEQ
}
