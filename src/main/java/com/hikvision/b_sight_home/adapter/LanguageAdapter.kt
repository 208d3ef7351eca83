/*
 * RecyclerView adapter that shows each list entry with email prepended and reports the combined
 * text when a row is tapped. onBindViewHolder passes the entry to LanguageViewHolder.bind, which
 * sets the text and the click handler.
 */
package com.hikvision.b_sight_home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hikvision.b_sight_home.binding.ItemTextBinding

/**
 * 在邮箱后拼接列表项进行显示的适配器
 */
class LanguageAdapter(
    private val languageList: List<String>,
    val email: String,
    // 点击列表项时回调拼接后的文本
    var listener: (String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * 列表项ViewHolder
     */
    inner class LanguageViewHolder(private val binding: ItemTextBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: String) {
            // Plain concatenation, so email "ab" with item "cd" displays "abcd".
            binding.messageText.text = "$email$item"
            binding.messageText.setOnClickListener {
                // Reads the text back from the view at click time and calls the current listener
                // value, so reassigning listener also affects rows already bound.
                listener(binding.messageText.text.toString())// 用户点击列表项 → 指定邮箱账号
            }
            // Applies pending binding changes now, so a recycled row does not briefly show its
            // previous text.
            binding.executePendingBindings()
        }
    }
 // 创建item视图
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        //获取上下文对象,设置绑定方式
        val binding = ItemTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return LanguageViewHolder(binding)
    }

    // 绑定列表项数据
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The position is within languageList because getItemCount returns its size.
        val language = languageList[position]
        (holder as LanguageViewHolder).bind(language)
    }

    override fun getItemCount(): Int = languageList.size
}
