package hik.common.sight.uicommon.widget.fastscroll.position

/**
 * 快速滑动游标位置记录
 */
data class FastScrollPositionCount(
    var totalTopPos: Int = 0,
    var totalBottomPos: Int = 0,
    var itemCount: Int = 0
)
