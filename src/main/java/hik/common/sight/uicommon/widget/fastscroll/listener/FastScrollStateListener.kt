/*
 * Callback pair announcing the start and end of a fast-scroll gesture.
 */
package hik.common.sight.uicommon.widget.fastscroll.listener

interface FastScrollStateListener {
    fun onFastScrollStart()
    fun onFastScrollStop()
}
