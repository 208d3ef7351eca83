/*
 * Shows a fixed list of Currency items as rows through CurrencyTextBinding and tracks which one is
 * selected. A tap on an unselected row clears isSelected on every other currency, marks the tapped
 * one and passes it to the callback, so after each such tap only the tapped currency is marked.
 */
package com.hikvision.payment.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.viewholder.BindingViewHolder
import com.hikvision.payment.bean.Currency
import com.hikvision.payment.databinding.CurrencyTextBinding

/**
 * 汇率选项
 */
class CurrencyAdapter(private val currencies: List<Currency>, private val onCurrencySelectedListener: (Currency) -> Unit) : RecyclerView.Adapter<BindingViewHolder>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder {

        val binding = CurrencyTextBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        val currency = currencies[position]
        val binding = holder.getBinding() as CurrencyTextBinding
        binding.setCurrency(currency)
        binding.root.setOnClickListener {
            // A tap on the row already selected clears nothing and calls no callback, so the owner
            // hears nothing for a repeat tap.
            if (!currency.isSelected){
                for (currencyTmp in currencies) {
                    if (currencyTmp.isSelected){
                        currencyTmp.isSelected = false
                    }
                }
                currency.isSelected = true
                onCurrencySelectedListener(currency)
            }
        }
        binding.executePendingBindings()
    }



    /**
     * The position serves as the id; it stays steady because this adapter never changes its list.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
    override fun getItemCount(): Int {
        return currencies.size
    }
}
