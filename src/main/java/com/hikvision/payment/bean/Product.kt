/*
 * Describes one purchasable plan for data-binding views: its prices per currency, its discount,
 * and a JSON description of the plan's limits. The currency must be set through setCurrency before
 * any price or symbol getter runs, because those getters read the lateinit field. setCurrency then
 * tells bound views to re-read each currency-dependent value. Price getters scan the price list
 * for the entry whose currency code matches the lowercased currency name, apply the discount and
 * truncate to two decimals. Limit getters re-parse productDesc with Gson on every call.
 */
package com.hikvision.payment.bean

import androidx.databinding.BaseObservable
import androidx.databinding.library.baseAdapters.BR
import com.google.gson.Gson
import hik.common.sight.businesscommon.GlobalState
import hik.common.sight.businesscommon.SightState
import java.math.RoundingMode
import java.text.DecimalFormat

data class Product(
    val id: String,
    val createTime: String,
    val lastModifyTime: String,
    private val productName: String,
    val productCode: String,
    private val prices: List<Price>,
    private val productDesc: String,//键值对
    val enable: Boolean,
    val equity: String,
    val discount: String, //折扣比例
    private var selected: Boolean = false
) : BaseObservable() {

    /**
     * Unset until setCurrency is called, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var currency: Currency

    /**
     * Shape Gson expects for the productDesc JSON string; photoNum holds either a number or "max".
     */
    data class ProductDesc(
        val extra: Extra? = null,
        val photoNum: String,
        val cloudStorage: Int, //云存储天数
        val sharingGroup: Int,
        val number: Int //高清数量
    )

    data class Extra(
        val time: Int,
        val hdPhoto: Int
    )

    fun cloudDays(): Int {
        val gson = Gson()
        /**
         * The whole description is parsed again on each call, and malformed JSON makes Gson throw.
         */
        val productDesc: ProductDesc = gson.fromJson(productDesc, ProductDesc::class.java)
        return productDesc.cloudStorage
    }

    fun getDisplayPrice(): String {
        val decimalFormat = DecimalFormat("#.##")
        decimalFormat.roundingMode = RoundingMode.DOWN //向下取整；丢弃小数位多余的数字
        var price: String
        prices.forEach {
            // Only the first price entry whose code equals the lowercased currency name is used;
            // with no match the method returns "0".
            if (currency.name.lowercase() == it.currency) {
                //计算出来的价格向下取整
                price = if (SightState.isFirstStart) {
                    if(productCode=="com.hk.m.basic"){
                        it.price
                    }else{
                        decimalFormat.format(it.price.toBigDecimal() * (discount.toBigDecimal()))
                    }
                }else{
                    decimalFormat.format(it.price.toBigDecimal() * (discount.toBigDecimal()))
                }
                return price
            }
        }
        return "0"
    }

    fun getFullName(): String {
        // Codes not listed here give an empty name.
        val name = when (productCode) {
            "com.hk.m.basic" -> "Basic/Monthly"
            "com.hk.y.basic" -> "Basic/Yearly"
            "com.hk.m.premier" -> "Premier/Monthly"
            "com.hk.y.premier" -> "Premier/Yearly"
            "com.hk.m.supreme" -> "Supreme/Monthly"
            "com.hk.y.supreme" -> "Supreme/Yearly"
            "com.hk.pic.50" -> "HD Photo"
            "com.hk.video.10" -> "HD Video"
            else -> ""
        }
        return name
    }

    fun getHdNum(): Int {
        val gson = Gson()
        val productDesc: ProductDesc = gson.fromJson(productDesc, ProductDesc::class.java)
        return productDesc.number
    }

    fun getOriginPrice(): String {
        prices.forEach {
            if (currency.name.lowercase() == it.currency) {
                // Returns the undiscounted price with the symbol prefixed as it stands; with no
                // matching currency the fallback is the symbol plus 0.00.
                return getSymbol() + it.price
            }
        }
        return "${getSymbol()}0.00"
    }

    fun getPrice(): Float {
        val decimalFormat = DecimalFormat("#.##")
        decimalFormat.roundingMode = RoundingMode.DOWN //向下取整；丢弃小数位多余的数字

        var price: Float = 0.0f
        prices.forEach {
            if (currency.name.lowercase() == it.currency) {
                //计算出来的价格向下取整
                price = decimalFormat.format(it.price.toBigDecimal() * (discount.toBigDecimal())).toFloat()
                return price
            }
        }
        return price
    }

    fun getPriceForAnother(): String {
        val context = GlobalState.getContext()
        val string = if (isYearly()) {
            context.resources.getString(com.hikvision.payment.R.string.renewal_price_yearly)
        } else {
            context.resources.getString(com.hikvision.payment.R.string.renewal_price_monthly)
        }
        val decimalFormat = DecimalFormat("#.##")
        decimalFormat.roundingMode = RoundingMode.DOWN

        var price: String

        prices.forEach {
            if (currency.name.lowercase() == it.currency) {
                // A missing or unparsable second price fills the template with "0", the same
                // result as having no matching currency.
                val secondPrice = it.secondPrice?.toBigDecimalOrNull() ?: return String.format(string,"0")
                price = decimalFormat.format(secondPrice * (discount.toBigDecimal()))
                price = currency.symbol + price

                val tips = "$this  $string    $price"

                // The renewal string is a format template whose single placeholder receives the
                // symbol-prefixed, discounted second price.
                return String.format(string,price)
            }
        }
        return String.format(string,"0")
    }

    fun getProductName(): String {
        return productName
    }

    fun getSymbol(): String {
        return currency.symbol
    }

    fun hdPhotosPreYear(): Int {
        val gson = Gson()
        val productDesc: ProductDesc = gson.fromJson(productDesc, ProductDesc::class.java)
        productDesc.extra.also {
            // An absent extra gives 0.
            return it?.hdPhoto ?: 0
        }
    }

    fun isFree(): Boolean {
        return productCode == "com.hk.m.basic" && SightState.isFirstStart
    }

    fun isFreeVersion(): Boolean {
        return SightState.isFirstStart
    }

    fun isSelected(): Boolean {
        return selected
    }

    fun isYearly(): Boolean {
        val codes = productCode.split(".")
        // Expects at least three dot-separated parts: "com.hk.y.basic" gives "y" and counts as
        // yearly, while a code with fewer parts throws IndexOutOfBoundsException.
        return codes[2] == "y"
    }

    fun picsUnlimited(): Boolean {
        val gson = Gson()
        val productDesc: ProductDesc = gson.fromJson(productDesc, ProductDesc::class.java)
        return productDesc.photoNum == "max"
    }

    fun picturesPerMonth(): Int {
        val gson = Gson()
        val productDesc: ProductDesc = gson.fromJson(productDesc, ProductDesc::class.java)
        // Throws NumberFormatException when photoNum is "max", so call picsUnlimited first.
        return productDesc.photoNum.toInt()
    }

    fun setCurrency(newCurrency: Currency) {
        this.currency = newCurrency
        // Each notification matches a getter that reads currency, so bound views refresh every
        // price and symbol.
        notifyPropertyChanged(BR.symbol)
        notifyPropertyChanged(BR.price)
        notifyPropertyChanged(BR.displayPrice)
        notifyPropertyChanged(BR.originPrice)
        notifyPropertyChanged(BR.priceForAnother)
    }

    fun setSelected(selected: Boolean) {
        this.selected = selected
        // Bound views re-read isSelected after this notification.
        notifyPropertyChanged(BR.selected)
    }

    companion object {
        const val TAG = "Product"
    }

}
