package hik.common.sight.businesscommon.entry

enum class RegionType(val value: Byte) {
    Point(0x00), // 点
    /**
     * Line is 0x02 and Box 0x01, so declaration order differs from byte value.
     */
    Line(0x02),  // 线段
    Box(0x01)    // 框
}
