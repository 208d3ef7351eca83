/*
 * Answers whether prefetched payment data exists: a non-empty stored productsJson string for
 * products, and SightState's settings-loaded flag for subscriptions.
 */
package hik.common.sight.businesscommon

import com.dalsabex.library.image.SpUtils

/**
 * What the membership prefetch has already stored: the product list ("productsJson") and the
 * promotions, after which the settings count as loaded.
 */
object PaymentCache {
    fun hasProducts() = SpUtils.getString("productsJson").isNotEmpty()

    fun hasSubscriptions() = SightState.isSettingsLoaded
}
