/*
 * Turns a RecyclerView adapter into a loop: with two or more real items it reports 500 times that
 * count, and modulo helpers map each adapter position back to a real item, with a start position
 * near the middle.
 */
package hik.common.sight.uicommon.widget.bannerpager.adapter

import androidx.recyclerview.widget.RecyclerView

abstract class BannerPagerAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {
    /**
     * 获取真实的position
     *
     * @param position
     * @return
     */
    fun getRealPosition(position: Int): Int {
        return position % getRealItemCount()
    }

    override fun getItemCount(): Int {
        // For 3 real items this gives 1500 positions; with 0 or 1 item it stays the real count, so
        // nothing loops.
        return if (getRealItemCount() >= 2) getRealItemCount() * TOTAL_POINT else getRealItemCount()
    }

    /**
     * 初始化位置
     *
     * @return
     */
    fun getInitialPosition(): Int {
        if (getRealItemCount() == 0) {
            return 0
        }
        var i = TOTAL_POINT / 2;
        if (i % getRealItemCount() == 0) {
            return i
        }
        // For 3 items, 250 % 3 is 1, so i steps up to 252, whose real position is 0.
        while (i % getRealItemCount() != 0) {
            i++
        }
        return i
    }

    /**
     * 获取循环下的顺序位置
     *
     * @param position
     * @return
     */
    fun getLoopPosition(position: Int): Int {
        val realItemCount = getRealItemCount()
        val remainder = 10 % realItemCount
        if (remainder == 0) {
            return position % realItemCount
        }
        if (position < remainder) {
            // 起始位置
            return realItemCount - remainder + position
        }
        // 其他位置
        return (position - remainder) % realItemCount
    }


    /**
     * 真实数据数量
     *
     * @return
     */
    abstract fun getRealItemCount(): Int

    companion object {
        private const val TOTAL_POINT = 500
    }
}
