/*
 * Presents the currency list in a bottom dialog and reports the chosen currency to its caller. A
 * row tap goes through CurrencyAdapter, whose callback reports the currency and closes the dialog.
 * The icon reports every selected currency and closes the dialog. onDismiss reports the selected
 * currencies again on any close, so a row tap or icon tap reaches the caller twice, and closing
 * with back still reports the earlier selection.
 */
package com.hikvision.payment.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import com.hikvision.payment.bean.Currency
import com.hikvision.payment.databinding.DialogCurrencyBinding
import com.hikvision.payment.adapter.CurrencyAdapter

/**
 * The defaults let the framework recreate the dialog without arguments; such a copy has an empty
 * list and a no-op callback.
 */
class CurrencyDialog(private var currencies: List<Currency> = emptyList(), private val onCurrencySelectedListener: (Currency) -> Unit = {}) : BaseDialog() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Restored after a rotation or process death, it was made without its currencies and its
        // callback: it closes, and the screen's currency row opens it again.
        if (savedInstanceState != null) dismiss()
        val binding = DialogCurrencyBinding.inflate(inflater, container, false)
        val adapter = CurrencyAdapter(currencies, onCurrencySelectedListener = {
            onCurrencySelectedListener(it)
            dismiss()
        })
        // This must come before the adapter is attached, since RecyclerView rejects this change
        // once the adapter has observers.
        adapter.setHasStableIds(true)
        binding.itemList.adapter = adapter
        val layoutManager = LinearLayoutManager(requireContext())
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.itemList.layoutManager = layoutManager
        val dividerItemDecoration =
            DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        // If the drawable cannot be loaded, the decoration keeps its default divider.
        ContextCompat.getDrawable(
            requireContext(),
            com.hikvision.payment.R.drawable.divider
        )?.let {
            dividerItemDecoration.setDrawable(it)
        }
        binding.itemList.addItemDecoration(dividerItemDecoration)
        binding.icon.setOnClickListener {
            onOkClick(it)
        }
        // Snaps scrolling so that a row settles at the list's center.
        val snapHelper = LinearSnapHelper()
        snapHelper.attachToRecyclerView(binding.itemList)
        return binding.root
    }

    private fun onOkClick(view: View){
        for (currency in currencies) {
            if (currency.isSelected){
                onCurrencySelectedListener(currency)
            }
        }
        dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Dialog 关闭时，回调已选择的货币
        for (currency in currencies) {
            if (currency.isSelected){
                onCurrencySelectedListener(currency)
            }
        }
    }

    /**
     * 显示当前Dialog
     */
    fun showDialog(fragmentManager: FragmentManager) {
        show(fragmentManager, "CurrencyDialog")
    }

    companion object {

    }
}
