/*
 * Deferred purchase: runs fragment.purchaseProduct with the captured product's code once the
 * protocol dialog is confirmed.
 */
package com.hikvision.payment.fragment

import com.hikvision.payment.bean.Product

class ProductSelectAction(private val fragment: MembershipFragment, private val product: Product) : () -> Unit {

    override fun invoke() {
        fragment.purchaseProduct(product.productCode)
    }
}
