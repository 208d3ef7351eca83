/*
 * Backs a RecyclerView list of ListBean entries, showing each row's title, a compacted views
 * count, a duration and a thumbnail loaded with the supplied Glide RequestManager. addItems
 * appends entries and clear empties the list, and both redraw every row. onCreateViewHolder
 * inflates item_video_list and rebuilds the single StringBuilder and Formatter pair that the
 * formatting helpers write into. Clicks on a row or its thumbnail go to the registered
 * OnItemClickListener.
 */
package com.hikvision.microstudy.products.videolist

import android.content.Context
import android.net.Uri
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
import java.util.Formatter
import java.util.Locale

class MediaListAdapter(
    context: Context,
    requestManager: RequestManager
) : RecyclerView.Adapter<MediaListAdapter.ViewHolder>() {

    /**
     * Looks up each child view once per inflated row; a view stays null when the layout lacks its
     * id, and binding skips it.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val thumbnailView: ImageView? = itemView.findViewById(R.id.thumbnail)
        val titleView: TextView? = itemView.findViewById(R.id.title)
        val viewsView: TextView? = itemView.findViewById(R.id.views)
        val durationView: TextView? = itemView.findViewById(R.id.duration)

        val itemLayout: LinearLayout? = itemView.findViewById(R.id.item_layout)

    }

    private var formatter: Formatter? = null
    private var context: Context? = null
    private var requestManager: RequestManager

    /**
     * This is read without a check when a row is clicked, so setOnItemClickListener must run
     * before the first click or Kotlin throws UninitializedPropertyAccessException.
     */
    private lateinit var onItemClickListener : MediaListAdapter.OnItemClickListener

    private var textBuilder: StringBuilder? = null
    private var items: MutableList<ListBean>

    init {
        items = arrayListOf<ListBean>()
        this.context = context
        this.requestManager = requestManager
    }

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int, url: String, id: String, listItem: ListBean)
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }


    fun setOnItemClickListener(listener: MediaListAdapter.OnItemClickListener) {
        onItemClickListener = listener;
    }

    /**
     * Counts below 1000 print as they are, counts below a million print in thousands, and larger
     * counts print in millions, with one decimal kept by formatNumber; for example 1234 becomes
     * 12340.0, rounds to 12340, divides to 1.234 and prints " 1.2k", while 2500000 prints " 2.5M".
     */
    private fun formatViews(views: Long): String {
        val dvs = views * 10.0
        val d = Math.round(dvs) / 10000.0
        val f = Math.round(dvs) / 10000000.0
        // The Formatter appends to textBuilder, so emptying the builder first makes toString
        // return only this call's text.
        textBuilder?.setLength(0)
        return if (views < 1000) {
            formatter?.format(" %s", "" + views).toString()
        } else if (views < 1000000) {
            formatter?.format(" %sk", formatNumber(d)).toString()
        } else {
            formatter?.format(" %sM", formatNumber(f)).toString()
        }
    }

    /**
     * Splits whole seconds into hours, minutes and seconds; 3725000 ms gives 1:02:05, while 125000
     * ms has no hour and gives 02:05.
     */
    private fun formatDuration(durationMs: Int): String {
        val s = durationMs / 1000
        val secs = s % 60
        val mins = s / 60 % 60
        val hour = s / 3600
        textBuilder?.setLength(0)
        return if (hour > 0) {
            formatter?.format("%d:%02d:%02d", hour, mins, secs).toString()
        } else {
            formatter?.format("%02d:%02d", mins, secs).toString()
        }
    }

    fun formatNumber(n: Double): String {
        // FLOOR truncates instead of rounding, so 1.99 prints as 1.9, and a zero fraction is
        // dropped, so 1.0 prints as 1.
        val df = DecimalFormat("0.#")
        df.roundingMode = RoundingMode.FLOOR
        return df.format(n)
    }

    override fun onBindViewHolder(holder: MediaListAdapter.ViewHolder, position: Int) {
        holder.titleView?.text = items[position].title
        holder.viewsView?.text = context!!.resources.getString(R.string.views_label) + formatViews(items[position].viewsAmount)
        val logMessage = "list---id--url:"+items[position].imageUrl+"----"+items[position].id
        // The duration is floored to whole seconds and multiplied to milliseconds, which
        // formatDuration divides back.
        holder.durationView?.text =  formatDuration(Math.floor(items[position].duration).toInt()*1000)
        items[position].imageUrl?.let { iconUrl ->
            holder.thumbnailView?.let { thumbnailView ->
                val uri = Uri.parse(iconUrl)
                requestManager.load(uri).centerCrop().error(R.drawable.study_placeholder).placeholder(R.drawable.study_placeholder).into(thumbnailView)
            }
        }

        // Both handlers capture the position at bind time and fire only for items with a url,
        // passing the id as a string.
        holder.itemLayout?.setOnClickListener {
            items[position].url?.let {  urlStr ->
                onItemClickListener.onItemClick(holder.itemView,position,urlStr,items[position].id.toString(),items[position])
            }
        }
        holder.thumbnailView?.setOnClickListener {
            items[position].url?.let {  urlStr ->
                onItemClickListener.onItemClick(holder.itemView,position,urlStr,items[position].id.toString(),items[position]
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaListAdapter.ViewHolder {
        val convertLayout = LayoutInflater.from(context).inflate(R.layout.item_video_list, parent, false)
        // Each new holder replaces the shared builder and formatter, so every later bind formats
        // through the newest pair.
        textBuilder = StringBuilder()
        formatter = Formatter(textBuilder, Locale.getDefault())
        return MediaListAdapter.ViewHolder(convertLayout)
    }


    fun addItems(dataList: List<ListBean>) {
        items.addAll(dataList.toList())
        notifyDataSetChanged()
    }


    override fun getItemCount(): Int {
        return items.size
    }
}
