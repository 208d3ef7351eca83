package com.hikvision.payment

import android.app.Application
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.test.core.app.ApplicationProvider
import app.api.ServerCalls
import app.crypto.RsaCipher
import com.dalsabex.library.AppContextHolder
import com.dalsabex.library.image.SpUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.hikvision.payment.bean.OrderStatus
import com.hikvision.payment.fragment.MembershipViewModel
import hik.common.sight.businesscommon.Event
import hik.common.sight.businesscommon.SettingConfig
import hik.common.sight.businesscommon.retrofit.Result
import hik.common.sight.businesscommon.utils.SafeStorageUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The plan screen's view model against the replacement server: the catalogue it lists, an order it places. */
@RunWith(RobolectricTestRunner::class)
class MembershipJobsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before fun start() {
        ServerCalls.start()
        AppContextHolder.init(app) // what the app's start-up initializer does
        SettingConfig.instance.initialize(app)
        for (code in listOf("com.hk.m.basic", "com.hk.y.basic")) {
            val product = mapOf("productName" to code, "productCode" to code, "enable" to true, "equity" to "", "discount" to "1",
                "productDesc" to "{\"photoNum\":\"100\",\"cloudStorage\":7,\"sharingGroup\":1,\"number\":5}",
                "prices" to listOf(mapOf("id" to "1", "currency" to "usd", "price" to "4.99", "enable" to true),
                    mapOf("id" to "2", "currency" to "eur", "price" to "4.59", "enable" to true)))
            ServerCalls.post("sight/api/v1/payment/products", Gson().toJson(product).toByteArray())
        }
    }

    @After fun stop() = ServerCalls.stop()

    /** The last non-loading result the call posts. */
    private fun <T> await(data: LiveData<Event<Result<T>>>, call: () -> Unit): Result<T> {
        call()
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            val result = data.value?.peekContent()
            if (result != null && result !is Result.Loading) return result
            Thread.sleep(5)
        }
        throw AssertionError("no result")
    }

    @Test fun listsThePlansAndCurrenciesFromTheServer() {
        val viewModel = MembershipViewModel()
        val products = await(viewModel.productsResult) { viewModel.getProducts() } as Result.Success
        val currencies = await(viewModel.currencyListResult) { viewModel.getCurrencyList() } as Result.Success
        assertEquals(listOf("EUR", "USD"), currencies.data)
        // as the plan screen does: cache both, then the view model reads them back
        SpUtils.putString("productsJson", Gson().toJson(products.data!!.list))
        SpUtils.putString("CurrencyList", Gson().toJson(currencies.data))
        SpUtils.putString("DEFAULT_CURRENCY", "USD")
        val monthly = viewModel.getFilteredProducts()
        assertEquals(listOf("com.hk.m.basic"), monthly.map { it.productCode })
        assertEquals("$4.99", monthly[0].getOriginPrice())
        viewModel.setMembershipMode(true)
        assertEquals(listOf("com.hk.y.basic"), viewModel.getFilteredProducts().map { it.productCode })
    }

    @Test fun anOrderIsCreatedOnTheServerAndStaysUnpaid() {
        TestAndroidKeyStore.install()
        val account = Gson().toJson(mapOf("account" to "ann@example.org", "password" to RsaCipher.encryptWithDefaultKey("pw-1")))
        ServerCalls.post("sight/api/v1/user/end-user/registration", account.toByteArray())
        val token = Gson().fromJson(ServerCalls.post("sight/api/v1/users/log-in", account.toByteArray()), JsonObject::class.java)
        SafeStorageUtil.INSTANCE.setTokenEncrypted(app, token["accessToken"].asString, token["refreshToken"]?.asString)
        SpUtils.putString("CurrencyList", "[\"USD\"]")
        val viewModel = MembershipViewModel().apply { selectedDeviceId = 7 }

        val order = await(viewModel.createOrderResult) { viewModel.createOrder("com.hk.m.basic") } as Result.Success
        val status = await(viewModel.orderStatusResult) { viewModel.checkOrderStatus(order.data!!.orderId) } as Result.Success
        assertEquals(OrderStatus.CREATE_ORDER, status.data!!.orderStatus)
        assertEquals(7, status.data!!.did)
    }
}
