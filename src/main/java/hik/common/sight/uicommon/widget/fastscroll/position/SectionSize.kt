package hik.common.sight.uicommon.widget.fastscroll.position

/**
 * Measured size of one adapter item: its height in px and how many spans of a row it takes.
 */
data class SectionSize(
    val height: Int,
    val spanCount: Int = 1
)
