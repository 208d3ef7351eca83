/*
 * Shows finished downloads as rows with a Glide cover, a status label and a checkbox, bound from
 * the same DownloadingBean type as the active list. Taps on the status text, the container or the
 * icon reach OnItemActionListener.onItemClick only while the bean is not in edit mode. The
 * checkbox image is drawn from isChoice at bind time, but taps toggle a per-bind flag and report
 * selection without writing isChoice. setEditMode and setAllChecked update every bean, and
 * setDataList replaces the list with a copy.
 */
package com.hikvision.microstudy.download

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.hikvision.microstudy.R
import com.hikvision.microstudy.binding.DownloadingItemBinding
import app.log.Logger

class FinishedAdapter(
    private val context: Context,
    private val requestManager: RequestManager
) : RecyclerView.Adapter<DownloadViewHolder>() {

    /**
     * Only the click handlers use this, so rows can bind before it is set, but a tap before
     * setOnItemClickListener throws.
     */
    private lateinit var onItemClickListener: OnItemActionListener
    private var items: MutableList<DownloadingBean> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DownloadViewHolder {
        val binding = DownloadingItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return DownloadViewHolder(binding)
    }

    override fun onBindViewHolder(holder: DownloadViewHolder, position: Int) {
        val binding = holder.binding as DownloadingItemBinding
        val pos = holder.adapterPosition
        binding.bean = items[pos]

        // Fall back to the placeholder when there is no image URL
        items[pos].imageUrl?.let { requestManager.load(it).into(binding.actionIcon) }
            ?: kotlin.run {
                binding.actionIcon.setImageResource(R.drawable.placeholder)
            }

        binding.statusText.apply {
            setOnClickListener {
                // isEditMode is read from the bean at tap time, so setEditMode takes effect on
                // rows that are already bound without a rebind.
                if (!items[pos].isEditMode) {
                    onItemClickListener.onItemClick(holder.itemView, position)
                }
            }
        }
        binding.container.apply {
            setOnClickListener {
                if (!items[pos].isEditMode) {
                    onItemClickListener.onItemClick(holder.itemView, position)
                }
            }
        }

        binding.actionIcon.setOnClickListener {
            if (!items[pos].isEditMode) {
                onItemClickListener.onItemClick(holder.itemView, position)
            }
        }
        // In this adapter isChoice is changed only by setAllChecked, so checkbox taps never alter
        // what a rebind draws here.
        if (items[pos].isChoice) {
            binding.cover.setImageResource(R.mipmap.checkbox_1)
        } else {
            binding.cover.setImageResource(R.mipmap.checkbox_0)
        }

        // This flag is local to each bind, so it restarts at true on every rebind whatever
        // isChoice says. The first tap shows checked and reports onItemSelected.
        var clickFlag = true
        // Example: a row bound with isChoice true already shows checked, yet its first tap still
        // takes the clickFlag branch, draws checked and reports onItemSelected; a second tap
        // reports onItemDeselected.
        binding.cover.setOnClickListener {
            if (clickFlag) {
                binding.cover.setImageResource(R.mipmap.checkbox_1)
                onItemClickListener.onItemSelected(position)
                clickFlag = false
            } else {
                clickFlag = true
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
     * Calls no notify; the click guards above read isEditMode live, so they follow the new value
     * at once.
     */
    fun setEditMode(isEdit: Boolean) {
        Logger.d("apple", "FinishedAdapter-------setEditMode: " + isEdit)
        items.forEach {
            it.isEditMode = isEdit
        }
    }

    fun setAllChecked(isChecked: Boolean) {
        items.forEach {
            it.isChoice = isChecked
        }
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: OnItemActionListener) {
        this.onItemClickListener = listener
    }

    /**
     * Stores a new list of the same beans, so later adds or removals on dataList do not show until
     * this is called again.
     */
    fun setDataList(dataList: MutableList<DownloadingBean>) {
        this.items = dataList.toMutableList()
        Logger.d("apple", "dataList-setdataList:" + dataList.size)
        notifyDataSetChanged()
    }

    interface OnItemActionListener {
        fun onItemClick(view: View, position: Int)
        fun onItemSelected(position: Int)
        fun onItemDeselected(position: Int)
    }

}
