/*
 * Supplies the pages of the horizontal guide pager: the layouts come from one of two fixed
 * two-item lists picked by GlobalState.logEnabled, each layout id doubles as the view type, and
 * binding wires the start and login buttons to the hosting fragment's callbacks.
 */
package com.hikvision.hikmicrosight.ui.guide

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalsabex.viewercommon.click.setThrottleClickListener
import com.hikvision.hikmicrosightGoogle.R
import hik.common.sight.businesscommon.GlobalState

/**
 * goHomeListener fires from a startRightNow view and toLoginListener from a toLogin view; the
 * adapter holds no other state.
 */
class GuideAdapter(
    private val goHomeListener: () -> Unit,
    private val toLoginListener: () -> Unit
) :
    RecyclerView.Adapter<GuideAdapter.GuideViewHolder>() {

    class GuideViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Binding goes by position, not view type: with logEnabled false, page 0 gets no listeners and
     * page 1 gets only its startRightNow listener; with it true, both pages wire both buttons.
     */
    override fun onBindViewHolder(holder: GuideViewHolder, position: Int) {
        when (position) {
            0 -> {
                if (GlobalState.logEnabled) {
                    val startRightNow = holder.itemView.findViewById<TextView>(R.id.startRightNow)
                    val toLogin = holder.itemView.findViewById<TextView>(R.id.toLogin)
                    startRightNow.setThrottleClickListener {
                        goHomeListener()
                    }
                    toLogin.setThrottleClickListener {
                        toLoginListener()
                    }
                }
            }

            1 -> {
                val startRightNow = holder.itemView.findViewById<TextView>(R.id.startRightNow)
                startRightNow.setThrottleClickListener {
                    goHomeListener()
                }
                if (GlobalState.logEnabled) {
                    val toLogin = holder.itemView.findViewById<TextView>(R.id.toLogin)
                    toLogin.setThrottleClickListener {
                        toLoginListener()
                    }
                }
            }

            else -> {
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GuideViewHolder {
        val layout = LayoutInflater.from(parent.context)
        val view = layout.inflate(viewType, parent, false)
        return GuideViewHolder(view)
    }

    override fun getItemCount(): Int {
        return getLayoutIds().size
    }

    /**
     * Returns the layout resource id itself, so position 1 with logEnabled true yields
     * list_item_guide_en_2, which onCreateViewHolder then inflates directly.
     */
    override fun getItemViewType(position: Int): Int {
        return getLayoutIds()[position]
    }

    /**
     * The flag is read on every call, so the item count and view types always follow its current
     * value.
     */
    private fun getLayoutIds(): List<Int> {
        return if (!GlobalState.logEnabled) layoutsZh else layoutsEn
    }

    companion object {
        private val layoutsZh = listOf(
            R.layout.list_item_guide_1,
            R.layout.list_item_guide_2
        )
        private val layoutsEn = listOf(
            R.layout.list_item_guide_en_1,
            R.layout.list_item_guide_en_2
        )
    }

}
