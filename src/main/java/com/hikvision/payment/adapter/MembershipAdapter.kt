/*
 * Lists products through ProductItemBinding, and each row has two tap targets. The buy button
 * passes the product to the callback, and the title navigates to the membership destination
 * through the Navigation component. Both targets share one 500 ms tap guard. updateProducts
 * replaces the list's contents in place.
 */
package com.hikvision.payment.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import app.viewholder.BindingViewHolder
import com.hikvision.payment.bean.Product
import com.hikvision.payment.databinding.ProductItemBinding

class MembershipAdapter(val products: MutableList<Product>, private val onChooseClickListener: (Product) -> Unit) : RecyclerView.Adapter<BindingViewHolder>() {

    /**
     * One timestamp serves every row and both buttons, so any accepted tap blocks all others for
     * 500 ms. It starts at construction time, so taps in the first 500 ms are ignored.
     */
    private var lastClickTime = System.currentTimeMillis()
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder {

        val binding = ProductItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        val product = products[position]
        val binding = holder.getBinding() as ProductItemBinding
        binding.setProduct(product)
        binding.buyButton.setOnClickListener {
            // Example: with the last accepted tap at 1000 ms, a tap at 1300 ms gives 300 and is
            // dropped, while one at 1600 ms gives 600 and runs.
            if (System.currentTimeMillis() - lastClickTime > 500) {
                onChooseClickListener(product)
                lastClickTime = System.currentTimeMillis()
            }
        }
        binding.titleView.setOnClickListener {
            if (System.currentTimeMillis() - lastClickTime > 500) {
                Navigation.findNavController(binding.titleView)
                    .navigate(com.hikvision.payment.R.id.membership)
                lastClickTime = System.currentTimeMillis()
            }
        }
        binding.executePendingBindings()
    }

    fun updateProducts(products: List<Product>) {
        this.products.clear()
        this.products.addAll(products)
        // 数量可能变化，需整体刷新
        notifyDataSetChanged()
    }



    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
    override fun getItemCount(): Int {
        return products.size
    }

    companion object
}
