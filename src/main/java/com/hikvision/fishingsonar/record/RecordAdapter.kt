/*
 * Shows a list of RecordFileBean as ItemFishRecordBinding rows, each with a title, a formatted
 * size and a check image. setDataList swaps in a copied list and redraws every row, while
 * setEditMode and selectAll change the shared beans in place. In edit mode, a tap on the row or on
 * the check image flips the selection and reports it to the listener. Outside edit mode, a row tap
 * goes to onItemClick.
 */
package com.hikvision.fishingsonar.record

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hikvision.fishingsonar.R
import com.hikvision.fishingsonar.databinding.ItemFishRecordBinding
import app.log.Logger

class RecordAdapter(private val context: Context) :
    RecyclerView.Adapter<BindingViewHolder>() {

    private var dataList: MutableList<RecordFileBean> = mutableListOf()

    /**
     * Reading this before setOnItemClickListener throws UninitializedPropertyAccessException, so
     * it must be set before the first tap.
     */
    private lateinit var onItemClickListener: OnItemClickListener

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.onItemClickListener = listener
    }

    interface OnItemClickListener {
        fun onItemUnselected(position: Int) // 不选中
        fun onItemSelected(position: Int) // 选中
        fun onItemClick(view: View, position: Int, item: RecordFileBean)
    }

    /**
     * Copies the incoming list, so later edits to the caller's list don't reach the adapter,
     * though the beans themselves stay shared.
     */
    fun setDataList(newDataList: List<RecordFileBean>) {
        this.dataList = newDataList.toMutableList()
        this.notifyDataSetChanged()
        Logger.d("fish", "dataList-setdataList:${newDataList.size}")
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val binding = ItemFishRecordBinding.inflate(LayoutInflater.from(context), parent, false)
        return BindingViewHolder(binding)
    }
    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates ItemFishRecordBinding
        // holders.
        val binding = holder.binding as ItemFishRecordBinding

        binding.item = dataList[position]
        // Flag shared by both click listeners below; on every bind it restarts from the
        // opposite of isChoice.
        var isSelesct = !dataList[position].isChoice
        // In edit mode this does the same toggle as the check image. For example, with isChoice
        // false the flag starts true, so the first tap selects and the next one unselects.
        binding.clickArea.setOnClickListener {
            val item = dataList[position]
            if (!item.editMode) {
                onItemClickListener.onItemClick(holder.itemView, position, dataList[position])
            } else {
                if (isSelesct) {
                    binding.checkImage.setImageResource(R.drawable.icon_task_check_on)
                    onItemClickListener.onItemSelected(position)
                    isSelesct = false
                } else {
                    isSelesct = true
                    onItemClickListener.onItemUnselected(position)
                    binding.checkImage.setImageResource(R.drawable.task_check_normal)
                }
            }
        }
        // Removes every ".data" in the title, e.g. "lake.data" shows as "lake"; a null title sets
        // null text.
        binding.titleText.text = dataList[position].title?.replace(".data", "")
        binding.sizeText.text = dataList[position].getFormattedSize()
        // The image comes from isChoice on each bind, so selectAll's redraw shows the new state.
        if (dataList[position].isChoice){
            binding.checkImage.setImageResource(R.drawable.icon_task_check_on)
        }else{
            binding.checkImage.setImageResource(R.drawable.task_check_normal)
        }

        Logger.d("fish", "RecordAdapter-------dataList[position]: ${dataList[position].title}${position}")

        binding.checkImage.setOnClickListener {
            if (isSelesct){
                binding.checkImage.setImageResource(R.drawable.icon_task_check_on)
                onItemClickListener.onItemSelected(position)
                isSelesct = false
            }else{
                isSelesct = true
                onItemClickListener.onItemUnselected(position)
                binding.checkImage.setImageResource(R.drawable.task_check_normal)
            }
        }

        // Applies the item binding now instead of at the next frame, so a reused row never shows
        // the old bean.
        binding.executePendingBindings()
    }

    /**
     * 设置所有数据为编辑模式
     */
    fun setEditMode(boolean: Boolean) {
        Logger.d("fish", "RecordAdapter-------setEditMode: $boolean")
        // Each editMode write fires the bean's property notification, so bound views can react.
        // Leaving edit mode also clears every selection.
        for (item in dataList) {
            item.editMode = boolean
            if (!boolean) {
                item.isChoice = false
            }
        }
    }
    /**
     * 全选
     */
    fun selectAll(boolean: Boolean) {
        // isChoice is not observable, so this full redraw is what refreshes every check image.
        for (item in dataList) {
            item.isChoice = boolean
        }
        notifyDataSetChanged()
    }
}
