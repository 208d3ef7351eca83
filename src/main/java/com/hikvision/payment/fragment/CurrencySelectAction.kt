/*
 * Handles a currency pick: saves its name as DEFAULT_CURRENCY, makes it the selected currency,
 * applies it to every product in productList, then rotates the fragment's arrow back to collapsed.
 */
package com.hikvision.payment.fragment

import com.dalsabex.library.image.SpUtils
import com.hikvision.payment.bean.Currency

class CurrencySelectAction(private val fragment: MembershipFragment) : (Currency) -> Unit {

    override fun invoke(currency: Currency) {
        SpUtils.putString("DEFAULT_CURRENCY", currency.name)
        fragment.viewModel.selectedCurrency.set(currency)

        fragment.viewModel.productList
            .onEach {
                it.setCurrency(fragment.viewModel.selectedCurrency.get()!!)
            }
        fragment.animateArrow(false)
    }
}
