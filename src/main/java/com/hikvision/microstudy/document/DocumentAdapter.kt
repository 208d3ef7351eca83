/*
 * Shows ListBean items as rows with a title and a formatted view count, and sends taps to one
 * registered listener. addData appends items and clear empties the list; both redraw every row.
 * onCreateViewHolder builds the StringBuilder and Formatter that formatViews reuses, and
 * RecyclerView always creates a holder before it binds one. setOnItemClickListener must be called
 * before the first tap because the listener is lateinit.
 */
package com.hikvision.microstudy.document

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.hikvision.microstudy.R
import com.hikvision.microstudy.bean.ListBean
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.Formatter
import java.util.Locale

class DocumentAdapter(private val context: Context, private val requestManager: RequestManager) :
        RecyclerView.Adapter<DocumentAdapter.ViewHolder>() {
    /**
     * Reading this before setOnItemClickListener has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onItemClickListener: OnItemClickListener
    private val dataList: MutableList<ListBean> = ArrayList()
    /**
     * This is the formatter's destination; formatViews empties it before each use so earlier
     * results do not pile up in the returned text.
     */
    private var formatBuilder: StringBuilder? = null
    private var formatter: Formatter? = null

    class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val icon = v.findViewById<ImageView>(R.id.itemIcon)
        val titleView = v.findViewById<TextView>(R.id.itemTitle)
        val viewsView = v.findViewById<TextView>(R.id.itemViews)
        val subtitleView = v.findViewById<TextView>(R.id.itemSubtitle)
        val container = v.findViewById<LinearLayout>(R.id.itemLayout)
    }

    interface OnItemClickListener {
        fun onItemClick(itemView: View, position: Int)
    }

    /**
     * Keeps at most one decimal and cuts toward negative infinity instead of rounding, e.g. 1.99
     * gives "1.9" and 2.0 gives "2".
     */
    private fun formatDecimal(data: Double): String {
        val df = DecimalFormat("0.#")
        df.roundingMode = RoundingMode.FLOOR
        return df.format(data)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_docu_adapter, parent, false)
        // Each new holder replaces the builder and formatter pair, and later binds use the newest
        // pair.
        formatBuilder = StringBuilder()
        formatter = Formatter(formatBuilder, Locale.getDefault())
        return ViewHolder(itemView)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.titleView?.text = dataList[position].title
        holder.viewsView?.text =
                context.resources.getString(R.string.views_label) + formatViews(dataList[position].viewsAmount)

        // The lambdas capture the position at bind time, and both the row and the icon report the
        // same holder view and position.
        holder.container?.setOnClickListener { view ->
            run {
                dispatchItemClick(holder, position, view)
            }
        }
        holder.icon?.setOnClickListener { view ->
            run {
                dispatchIconClick(holder, position, view)
            }
        }
    }

    fun clear() {
        dataList.clear()
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    fun addData(courseArray: List<ListBean>) {
        // Appends a copy, so later changes to the caller's list do not show up here.
        dataList.addAll(courseArray.toList())
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    private fun dispatchIconClick(holder: ViewHolder, position: Int, view: View) {
        onItemClickListener.onItemClick(holder.itemView, position)
    }

    private fun dispatchItemClick(holder: ViewHolder, position: Int, view: View) {
        onItemClickListener.onItemClick(holder.itemView, position)
    }

    // Formats a view count as plain, thousands (k) or millions (M)
    private fun formatViews(views: Long): String {
        // Example: 1234 views gives round(12340) / 10000.0 = 1.234, shown as " 1.2k"; 2500000
        // gives 2.5, shown as " 2.5M".
        val views1 = (Math.round(views.toDouble() * 10) / 10000.0)
        val views2 = (Math.round(views.toDouble() * 10) / 10000000.0)
        formatBuilder?.setLength(0)
        return when {
            views < 1000 -> formatter?.format(" %s", views.toString())
                    .toString()
            views < 1000000 -> formatter?.format(" %sk", formatDecimal(views1))
                    .toString()
            else -> formatter?.format(" %sM", formatDecimal(views2))
                    .toString()
        }
    }
}
