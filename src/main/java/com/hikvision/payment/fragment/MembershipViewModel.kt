/*
 * Backs a membership purchase screen: it builds product, currency and device models from stored
 * preferences and the global camera list, and it sends network requests through a repository. The
 * cached JSON is read lazily and kept for the life of the view model, so the preferences and
 * selectedDeviceId must be set before any of these properties is first read. Each request launches
 * a coroutine in viewModelScope and posts each result, wrapped in an Event, to its own LiveData
 * for the screen to observe. createOrder works out whether the order is new from the cameras'
 * current plans and then places it, and the result arrives in createOrderResult.
 */
package com.hikvision.payment.fragment

import android.text.TextUtils
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dalsabex.library.AppContextHolder
import com.dalsabex.library.image.SpUtils
import com.hikvision.payment.api.PaymentApi
import com.hikvision.payment.api.RetrofitClient
import com.hikvision.payment.bean.Currency
import com.hikvision.payment.bean.Device
import com.hikvision.payment.bean.Order
import com.hikvision.payment.bean.Product
import com.hikvision.payment.bean.Promotion
import com.hikvision.payment.network.response.CreateOrderResponse
import com.hikvision.payment.network.response.CurrencyResponse
import com.hikvision.payment.network.response.OrderStatusResponse
import com.hikvision.payment.network.response.ProductResponse
import hik.common.sight.businesscommon.Event
import hik.common.sight.businesscommon.GlobalState
import hik.common.sight.businesscommon.SightState
import hik.common.sight.businesscommon.retrofit.Result
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class MembershipViewModel: ViewModel() {
    var pending = false;
    var enabled = false

    var selectedDeviceId = 0
    /**
     * True means yearly plans. getFilteredProducts reads this flag to choose between the yearly
     * and monthly product codes.
     */
    val membershipMode = ObservableBoolean(false)

    fun setMembershipMode(isYearly: Boolean) {
        if (isYearly == membershipMode.get()) return
        membershipMode.set(isYearly)
    }

    /**
     * Reading this also starts the currencies and selectedCurrency chain, because each product is
     * given the selected currency. The preference must hold a JSON array of products before the
     * first read.
     */
    val productList by lazy {
        val productsJson = SpUtils.getString2("productsJson")
        "productsJson: $productsJson"
        val type = object : TypeToken<List<Product>>() {}.type
        val products =  Gson().fromJson<List<Product>>(productsJson, type)
        for (product in products) {
            product.setCurrency(selectedCurrency.get()!!)
        }
        products
    }

    /**
     * filter(...)[0] throws IndexOutOfBoundsException if no cached product has the PIC code, so
     * the cached list must contain one. videoProduct follows the same rule for the VIDEO code.
     */
    val picProduct by lazy {
        ObservableField<Product>().apply {
            set(productList.filter {
                it.productCode == ProductCode.PIC
            }[0])
        }
    }
    val videoProduct by lazy {
        ObservableField<Product>().apply {
            set(productList.filter {
                it.productCode == ProductCode.VIDEO
            }[0])
        }
    }
    val basicFreeProduct by lazy {
        for (product in productList) {
            ": ${product.discount.toFloat()}"
        }
        val basicProd = productList.filter {
            it.productCode == ProductCode.BASIC_M
        }
        // The match is on the exact discount string "0.0". If no monthly basic product has that
        // discount, the field is left empty and get() returns null.
        val basicFree = basicProd.filter { it.discount == "0.0" }
        if (basicFree.isNotEmpty()) {
            "Free: ${basicFree[0]}"
            ObservableField<Product>().apply { set(basicFree[0]) }
        } else {
            ObservableField<Product>()
        }
    }
    /**
     * The stored DEFAULT_CURRENCY name falls back to the first currency. The field starts on
     * currencies[0] and is replaced by the matching entry. Each currency's isSelected flag is
     * rewritten, so exactly one is marked when the stored name matches and none when it does not.
     */
    val selectedCurrency by lazy {
        val c = ObservableField<Currency>()
        val currentCurrency = SpUtils.getString2("DEFAULT_CURRENCY", currencies[0].name)
        "11111111111: $currentCurrency"
        c.set(currencies[0])
        for (currency in currencies) {
            if (currentCurrency == currency.name) {
                c.set(currency)
                currency.isSelected = true
            } else {
                currency.isSelected = false
            }
        }
        c
    }

    /**
     * The preference holds a JSON array of currency code strings, and each code is paired with a
     * display symbol. An empty array would make currencies[0] in selectedCurrency throw.
     */
    val currencies by lazy {
        val currencyListJson = SpUtils.getString2("CurrencyList")
        "currencyListJson: $currencyListJson"
        val type = object : TypeToken<List<String>>() {}.type
        val currencys =  Gson().fromJson<List<String>>(currencyListJson, type)
        val xcurrencyList = mutableListOf<Currency>()
        for (currency in currencys) {
            // Any code outside these six gets the literal symbol "NULL".
            xcurrencyList.add(Currency(currency, when(currency) {
             "AUD" -> "A$"
             "USD" -> "$"
             "EUR" -> "\u20ac"
             "GBP" -> "\u00a3"
             "CAD" -> "C$"
             "NZD" -> "NZ$"
             else -> "NULL"
            }
            ))
        }
        xcurrencyList
    }

    /**
     * One Device is built per camera, and only cameras whose devid equals selectedDeviceId at the
     * first read are flagged as selected. Later changes to selectedDeviceId are not reflected.
     */
    val deviceList by lazy {
        val devices: MutableList<Device> = mutableListOf()
        for (cameraInfo in GlobalState.cameraInfoList) {
            val device = Device(cameraInfo, cameraInfo.devid == (selectedDeviceId))
            devices.add(device)
        }
        devices
    }

    /**
     * If several cameras share the selected devid, the last one wins. If none matches, the field
     * stays empty and the getters below return null.
     */
    val selectedDevice by lazy {
        val d = ObservableField<Device>()
        for (cameraInfo in GlobalState.cameraInfoList) {
            "devid: ${cameraInfo.devid}    selectedDeviceId: ${selectedDeviceId}"
            if (cameraInfo.devid == selectedDeviceId) {
                val device = Device(cameraInfo, true)
                d.set(device)
            }
        }
        d
    }

    private val repository by lazy {
        MembershipRepository(
            RetrofitClient.createService(PaymentApi::class.java)
        )
    }

    val productsResult = MutableLiveData<Event<Result<ProductResponse>>>()
    /**
     * Errors from the flow are caught and end it without posting anything, so an observer sees no
     * failure value. collectLatest posts each emitted Result, and postValue allows this from a
     * background thread. The other request methods below follow the same pattern.
     */
    fun getProducts() = viewModelScope.launch {
        repository.getProducts()
            .onStart { }
            .catch { throwable ->  "getProducts: catch $throwable" }
            .onCompletion { }
            .collectLatest {
                "getProducts: collectLatest $it"
                productsResult.postValue(Event(it))  // Post to LiveData as Event
            }
    }

    val createOrderResult = MutableLiveData<Event<Result<CreateOrderResponse>>>()

    /**
     * This is only reached through createOrder, which builds the Order. The response arrives in
     * createOrderResult.
     */
    private fun placeOrder(order: Order) = viewModelScope.launch {
        repository.placeOrder(order)
            .onStart {}
            .catch { throwable ->
                "placeOrder: catch$throwable"
            }
            .onCompletion { }
            .collectLatest {

                "placeOrder: collectLatest $it"
                createOrderResult.postValue(Event(it))
            }
    }

    /**
     * Index 2 of the dotted code decides the period, so the PIC and VIDEO codes never appear here.
     * The selection flag on every cached product is cleared, not just on the returned ones.
     */
    fun getFilteredProducts(): List<Product> {
        val products = mutableListOf<Product>()
        for (product in productList) {
            if (membershipMode.get()) {
                if (isYearly(product))
                    products.add(product)
            }
            else {
                if (isMonthly(product))
                    products.add(product)
            }
            product.setSelected(false)
        }
        // The sort is lexicographic on the full code, so for monthly plans "com.hk.m.basic" comes
        // before "com.hk.m.premier", which comes before "com.hk.m.supreme". The first entry,
        // basic, becomes the preselected product.
        products.sortBy { it.productCode }
        if (products.size > 0) products[0].setSelected(true)
        return products
    }

    val promotionsResult = MutableLiveData<Event<Result<List<Promotion>>>>()

    fun getPromotions() = viewModelScope.launch {
        repository.getPromotions()
            .onStart { }
            .catch { throwable ->  "getPromotions: catch $throwable" }
            .onCompletion { }
            .collectLatest {
                "getPromotions: collectLatest $it"
                promotionsResult.postValue(Event(it))  // Post to LiveData as Event
            }
    }

    val orderStatusResult = MutableLiveData<Event<Result<OrderStatusResponse>>>()
    fun checkOrderStatus(orderId: String) = viewModelScope.launch {
        repository.checkOrderStatus(orderId)
            .onStart { }
            .catch { throwable ->  "checkOrderStatus: catch: $throwable" }
            .onCompletion { }
            .collectLatest {
                "checkOrderStatus: collectLatest: $it"
                orderStatusResult.postValue(Event(it))  // Post to LiveData as Event
            }
    }

    val currencyResult = MutableLiveData<Event<Result<CurrencyResponse>>>()
    fun getDefaultCurrency() = viewModelScope.launch {
        repository.getDefaultCurrency()
            .onStart { }
            .catch { throwable ->  "getDefaultCurrency: catch $throwable" }
            .onCompletion { }
            .collectLatest {
                "getDefaultCurrency: collectLatest $it"

                currencyResult.postValue(Event(it))  // Post to LiveData as Event
            }
    }

    fun getCurrencyList() = viewModelScope.launch {
        repository.getCurrencyList()
            .onStart { }
            .catch { throwable ->  "getCurrencyList: catch $throwable" }
            .onCompletion { }
            .collectLatest {
                "getCurrencyList: collectLatest $it"

                currencyListResult.postValue(Event(it))  // Post to LiveData as Event
            }
    }

    val currencyListResult = MutableLiveData<Event<Result<List<String>>>>()
    /**
     * isNewOrder starts true and is rewritten for each camera that has a plan. The last camera in
     * GlobalState.cameraInfoList with a plan therefore decides it, and with no plans the order
     * stays new.
     */
    fun createOrder(productCode: String, isAddCamera: Boolean = false) {
        var isNewOrder = true
        for (cameraInfo in GlobalState.cameraInfoList) {
            cameraInfo.devicePlan?.apply {
                "createOrder: ${cameraInfo.devicePlan}"
                val isValidPlan = isPlanValid(productCode, cameraInfo.devicePlan?.name!!)
                // A missing expiry timestamp counts as expired.
                val isExpired = cameraInfo.devicePlan?.expireTimeStamp == null || System.currentTimeMillis() > cameraInfo.devicePlan?.expireTimeStamp!!
                // Only a plan that matches the ordered code and has not expired makes the order a
                // non-new one. For example, a "basic monthly" plan expiring tomorrow, when
                // ordering BASIC_M, gives isNewOrder false.
                isNewOrder = !(isValidPlan && !isExpired)
            }
        }
        val order = Order(
            productCode,
            selectedDeviceId,
            selectedCurrency.get()!!.name,
            isNewOrder,
            "cancelUrl://MembershipPayment/$selectedDeviceId/$isAddCamera",
            "frontUrl://MembershipPayment/$selectedDeviceId/$isAddCamera"
            )
        placeOrder(
            order
        )
    }

    /**
     * The result is the value of the when block. Each code requires the plan name to contain both
     * the period word and the tier word, and the check is case-sensitive. Unknown codes, such as
     * PIC, are never valid.
     */
    private fun isPlanValid(productCode: String, name: String) =
        ("productCode: $productCode    planName: $name").let {
            when(productCode) {
            ProductCode.BASIC_M -> name.contains(ProductType.MONTHLY) && name.contains(ProductType.BASIC)
            ProductCode.PREMIER_M -> name.contains(ProductType.MONTHLY) && name.contains(ProductType.PREMIER)
            ProductCode.SUPREME_M -> name.contains(ProductType.MONTHLY) && name.contains(ProductType.SUPREME)
            ProductCode.BASIC_Y -> name.contains(ProductType.YEARLY) && name.contains(ProductType.BASIC)
            ProductCode.PREMIER_Y -> name.contains(ProductType.YEARLY) && name.contains(ProductType.PREMIER)
            ProductCode.SUPREME_Y -> name.contains(ProductType.YEARLY) && name.contains(ProductType.SUPREME)
            else -> false
            }
        }

    /**
     * For "com.hk.m.basic", split(".") gives ["com","hk","m","basic"], so index 2 is "m". A code
     * with fewer than three dots would throw.
     */
    private fun isMonthly(product: Product) = product.productCode.split(".")[2] == "m"
    private fun isYearly(product: Product) = product.productCode.split(".")[2] == "y"

    private var protocolAgreed = false
    private var productsReady = false

    fun setProtocolAgreed(agreed: Boolean) {
        protocolAgreed = agreed
    }

    fun isProtocolAgreed() = protocolAgreed

    fun setProductsReady(ready: Boolean) {
        productsReady = ready
    }

    /**
     * True once the products are cached and both the currency chain and the promotions have loaded.
     */
    fun isDataReady() = productsReady && SightState.isSettingsLoaded && SightState.isLoading

    /** The selected device's name, shown as the info title. */
    fun getTitle(): String? = getDevicePointName()

    /** The selected device's plan and expiry, shown under the title. */
    fun getSubtitle(): String? = getPlanAndExpireText()

    /**
     * A device with no plan shows the no_plan string. A plan with an empty name shows only the
     * expiry text. Otherwise the result is "name,expiry" with no space. The result is null when no
     * device is selected and the plan is null.
     */
    fun getPlanAndExpireText(): String? {
        val text = if (selectedDevice.get()?.cameraInfo?.devicePlan == null) {
            AppContextHolder.getAppContext().getString(com.hikvision.payment.R.string.no_plan)
        } else {
            val expirePlan = selectedDevice.get()?.cameraInfo?.devicePlan?.name
            val expireTime = selectedDevice.get()?.expireTime
            val planAndExpireText = if (TextUtils.isEmpty(expirePlan)) {
                expireTime
            } else {
                "$expirePlan,$expireTime"
            }
            planAndExpireText
        }
        return text
    }
    fun getPlanName(): String? {
        return selectedDevice.get()?.cameraInfo?.devicePlan?.name
    }
    fun getDevicePointName(): String? {
        return selectedDevice.get()?.cameraInfo?.pointname
    }
    fun isDeviceExpired(): Boolean?
    {
        // Returns null, not false, when no device is selected.
        return selectedDevice.get()?.isExpire
    }
}

/**
 * Lowercase words that isPlanValid looks for inside a device plan name.
 */
object ProductType {
    const val BASIC = "basic"
    const val SUPREME = "supreme"
    const val PREMIER = "premier"
    const val MONTHLY = "monthly"
    const val YEARLY = "yearly"
}

/**
 * Full product codes, built as the common prefix, then the period or product kind, then the tier
 * or a number. BASIC_M, for example, is "com.hk.m.basic", and index 2 of each code is what
 * isMonthly and isYearly test.
 */
object ProductCode {
    const val PIC: String = "${ProductSubCode.COMMON}.${ProductSubCode.PIC}.50"
    const val VIDEO: String = "${ProductSubCode.COMMON}.${ProductSubCode.VIDEO}.10"
    const val BASIC_M: String = "${ProductSubCode.COMMON}.${ProductSubCode.MONTHLY}.${ProductSubCode.BASIC}"
    const val BASIC_Y: String = "${ProductSubCode.COMMON}.${ProductSubCode.YEARLY}.${ProductSubCode.BASIC}"
    const val PREMIER_M: String = "${ProductSubCode.COMMON}.${ProductSubCode.MONTHLY}.${ProductSubCode.PREMIER}"
    const val PREMIER_Y: String = "${ProductSubCode.COMMON}.${ProductSubCode.YEARLY}.${ProductSubCode.PREMIER}"
    const val SUPREME_M: String = "${ProductSubCode.COMMON}.${ProductSubCode.MONTHLY}.${ProductSubCode.SUPREME}"
    const val SUPREME_Y: String = "${ProductSubCode.COMMON}.${ProductSubCode.YEARLY}.${ProductSubCode.SUPREME}"
}

/**
 * These segments are joined with dots to build ProductCode. MONTHLY and YEARLY are the single
 * letters checked at index 2.
 */
object ProductSubCode {
    const val COMMON = "com.hk"
    const val PIC = "pic"
    const val VIDEO = "video"
    const val BASIC = "basic"
    const val MONTHLY = "m"
    const val YEARLY = "y"
    const val SUPREME = "supreme"
    const val PREMIER = "premier"
}
