/*
 * Base RecyclerView adapter that owns a list of items and inflates one layout for every row. It
 * forwards row clicks to a single listener with the view, position and item. Subclasses supply the
 * layout through getLayoutId and fill each row in onBindItem, finding views through
 * BaseRecyclerViewHolder.
 */
package com.dalsabex.library.recyclerview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class BaseRecyclerAdapter<T> : RecyclerView.Adapter<BaseRecyclerViewHolder>() {

    private var listener: ((View, Int, T) -> Unit)? = null

    private val items = mutableListOf<T>()

    private fun dispatchItemClick(position: Int, view: View) {
        listener?.invoke(view, position, items[position])
    }

    fun getItem(position: Int): T = items[position]

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        // The position given to the click listener is the one read here at bind time.
        val adapterPosition = holder.adapterPosition
        holder.itemView.setOnClickListener {
            dispatchItemClick(adapterPosition, it)
        }
        onBindItem(position, holder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(getLayoutId(), parent, false)
        return BaseRecyclerViewHolder(itemView)
    }

    fun setItems(items: List<T>) {
        // Copies the given list, so later changes to the caller's list do not reach the adapter
        // until setItems is called again.
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: ((View, Int, T) -> Unit)?) {
        this.listener = listener
    }

    protected abstract fun getLayoutId(): Int

    protected abstract fun onBindItem(position: Int, holder: BaseRecyclerViewHolder)

    companion object {}

}
