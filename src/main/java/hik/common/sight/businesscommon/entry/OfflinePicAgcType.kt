package hik.common.sight.businesscommon.entry

/**
 *  描述：画面增强
 */
enum class OfflinePicAgcType(val value: Int) {
    /**
     * Useless (0) marks that no valid enhancement mode is set.
     */
    Useless(0),//!< 无效值
    Auto(1),//!< 自动
    Manual(2)//!< 手动
}
