/*
 * Binds active downloads into a RecyclerView, loading each cover through Glide and drawing a
 * checkbox from the bean's isChoice flag. Taps on the status text or the icon go to the
 * DownloadingItemListener as onItemClick, and checkbox taps flip isChoice and report
 * onItemSelected or onItemDeselected. Bulk methods set isChoice, isEditMode or the speed text on
 * every item, and setDataList swaps in a copy of the caller's list. The listener must be set
 * before any row is bound, because binding itself calls it.
 */
package com.hikvision.microstudy.download

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.hikvision.microstudy.R
import com.hikvision.microstudy.binding.DownloadingListBinding
import com.hikvision.microstudy.video.DownloadService
import com.liulishuo.okdownload.SpeedCalculator

class DownloadingAdapter(
    private val context: Context,
    private val requestManager: RequestManager
) : RecyclerView.Adapter<DownloadViewHolder>(), DownloadService.ServiceListener {

    /**
     * Set through setOnItemClickListener before the first bind, since onBindViewHolder calls it on
     * every bind and reading an unassigned lateinit throws.
     */
    private lateinit var onItemClickListener: DownloadingItemListener
    /**
     * setDataList replaces this with a new list holding the same bean objects, so flag changes
     * made here are also seen through the caller's beans.
     */
    private var items: MutableList<DownloadingBean> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DownloadViewHolder {
        val binding = DownloadingListBinding.inflate(LayoutInflater.from(context), parent, false)
        return DownloadViewHolder(binding)
    }

    override fun onBindViewHolder(holder: DownloadViewHolder, position: Int) {
        val binding = holder.binding as DownloadingListBinding
        // items is indexed by the holder's current adapterPosition, while the listener callbacks
        // pass the position argument given at bind time.
        val pos = holder.adapterPosition
        binding.bean = items[pos]


        // Fall back to the placeholder when there is no image URL
        items[pos].imageUrl?.let { requestManager.load(it).into(binding.actionIcon) }
            ?: kotlin.run {
                binding.actionIcon.setImageResource(R.drawable.placeholder)
            }

        binding.statusText.apply {
            setOnClickListener {
                onItemClickListener.onItemClick(holder.itemView, position)
            }
        }

        binding.actionIcon.setOnClickListener {
            onItemClickListener.onItemClick(holder.itemView, position)
        }
        // Every bind reports the row's choice to the listener. That happens during scrolling and
        // refreshes, not just on taps. A chosen row reports onItemSelected.
        if (items[pos].isChoice) {
            binding.cover.setImageResource(R.mipmap.checkbox_1)
            onItemClickListener.onItemSelected(position)
        } else {
            onItemClickListener.onItemDeselected(position)
            binding.cover.setImageResource(R.mipmap.checkbox_0)
        }
        // The choice is written into the bean, so it survives rebinding and the check above
        // redraws and re-reports it on the next bind.
        binding.cover.setOnClickListener {
            if (!items[pos].isChoice) {
                binding.cover.setImageResource(R.mipmap.checkbox_1)
                onItemClickListener.onItemSelected(position)
                items[pos].isChoice = true
            } else {
                items[pos].isChoice = false
                onItemClickListener.onItemDeselected(position)
                binding.cover.setImageResource(R.mipmap.checkbox_0)
            }
        }
        binding.executePendingBindings()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Only sets isEditMode on each bean and calls no notify, so rows show the new value when they
     * are next bound.
     */
    fun setAllSelected(isEdit: Boolean) {
        items.forEach {
            it.isEditMode = isEdit
        }
    }

    /**
     * Notifying after setting every isChoice rebinds each visible row, so the bind logic reports
     * onItemSelected or onItemDeselected for each of them.
     */
    fun setAllChecked(isChecked: Boolean) {
        items.forEach {
            it.isChoice = isChecked
        }
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: DownloadingItemListener) {
        this.onItemClickListener = listener
    }

    override fun onDownloadInit(info: Long) {

    }

    override fun onDownloadFinished() {
    }

    override fun onProgress(
        info: Long,
        taskSpeed: SpeedCalculator,
        readableTotalLength: String,
        total: Float,
        progress: Int
    ) {
    }

    /**
     * Writes one shared status string to every item, the downloading text when isStart is true and
     * the pause text otherwise, then redraws all rows.
     */
    fun setAllSpeed(isStart: Boolean) {
        if (isStart) {
            items.forEach {
                it.speed = context.getString(R.string.downloading)
            }
        } else {
            items.forEach {
                it.speed = context.getString(R.string.pause)
            }
        }
        notifyDataSetChanged()
    }

    /**
     * The adapter keeps its own list, so later adds or removals on dataList do not show until this
     * is called again.
     */
    fun setDataList(dataList: MutableList<DownloadingBean>) {
        this.items = dataList.toMutableList()
        notifyDataSetChanged()
    }

    interface DownloadingItemListener {
        fun onItemClick(view: View, position: Int)
        fun onItemSelected(position: Int)
        fun onItemDeselected(position: Int)
    }

}
