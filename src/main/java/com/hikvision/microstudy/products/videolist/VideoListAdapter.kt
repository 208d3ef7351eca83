/*
 * Adapts a list of ListBean entries for a RecyclerView, binding each row's title, its views label
 * with an abbreviated count, a mm:ss or h:mm:ss duration and a Glide-loaded thumbnail. Data enters
 * through addItems and leaves through clear, and each call triggers a full refresh. Row creation
 * inflates item_video_list and also resets the StringBuilder and Formatter that formatViews and
 * formatDuration share. Row and thumbnail clicks are forwarded to the OnItemClickListener, which
 * has to be registered before the first click.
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

class VideoListAdapter(
    context: Context,
    requestManager: RequestManager
) : RecyclerView.Adapter<VideoListAdapter.ViewHolder>() {

    /**
     * Every findViewById result is nullable, so a row layout missing one of these ids still binds
     * its other views.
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
     * Calling a click handler before setOnItemClickListener throws
     * UninitializedPropertyAccessException, because the lateinit field is read without a check.
     */
    private lateinit var onItemClickListener : OnItemClickListener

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


    fun setOnItemClickListener(listener: OnItemClickListener) {
        onItemClickListener = listener;
    }

    /**
     * Chooses the unit by magnitude: 999 prints " 999", and 45678 scales to 45.678 and floors to "
     * 45.6k". From a million up, 1234567 becomes 1.2345670 and prints " 1.2M".
     */
    private fun formatViews(views: Long): String {
        val dvs = views * 10.0
        val d = Math.round(dvs) / 10000.0
        val f = Math.round(dvs) / 10000000.0
        // Formatter output accumulates in textBuilder, so it is cleared here to keep earlier
        // results out of this string.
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
     * Integer division drops any leftover milliseconds; the hour field appears only when it is
     * above zero, so 59 minutes 59 seconds gives 59:59.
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
        val df = DecimalFormat("0.#")
        // FLOOR makes 9.99 print as 9.9 rather than 10.
        df.roundingMode = RoundingMode.FLOOR
        return df.format(n)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.titleView?.text = items[position].title
        holder.viewsView?.text = context!!.resources.getString(R.string.views_label) + formatViews(items[position].viewsAmount)
        val logMessage = "list---id:" + items[position].id
        // Fractional seconds are floored away before the value is scaled to milliseconds for
        // formatDuration.
        holder.durationView?.text =  formatDuration(Math.floor(items[position].duration).toInt()*1000)
        items[position].imageUrl?.let { iconUrl ->
            holder.thumbnailView?.let { thumbnailView ->
                val uri = Uri.parse(iconUrl)
                // The placeholder covers the thumbnail while loading and replaces it when the load
                // fails.
                requestManager.load(uri).centerCrop().error(R.drawable.study_placeholder).placeholder(R.drawable.study_placeholder).into(thumbnailView)
            }
        }

        // The captured position is the one from this bind; items without a url ignore clicks.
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

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val convertLayout = LayoutInflater.from(context).inflate(R.layout.item_video_list, parent, false)
        // Every created holder swaps in a fresh builder and formatter, and every bind uses the
        // most recent pair.
        textBuilder = StringBuilder()
        formatter = Formatter(textBuilder, Locale.getDefault())
        return ViewHolder(convertLayout)
    }


    /**
     * Appended items go after existing ones, and the whole list redraws instead of just the
     * inserted range.
     */
    fun addItems(dataList: List<ListBean>) {
        items.addAll(dataList.toList())
        notifyDataSetChanged()
    }


    override fun getItemCount(): Int {
        return items.size
    }
}
