/*
 * Declares the payment backend's HTTP endpoints as Retrofit suspend calls. An implementation comes
 * from RetrofitClient.createService, which resolves each relative path against the shared base URL
 * and parses bodies with Gson. A typical flow creates an order, then polls its status using the
 * returned id. Products come in pages, while currencies and promotions arrive as bare JSON arrays
 * with no code or message.
 */
package com.hikvision.payment.api

import com.hikvision.payment.bean.Order
import com.hikvision.payment.bean.Promotion
import com.hikvision.payment.network.response.CreateOrderResponse
import com.hikvision.payment.network.response.CurrencyResponse
import com.hikvision.payment.network.response.OrderStatusResponse
import com.hikvision.payment.network.response.ProductResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface PaymentApi {

    @Headers("Content-Type:application/json")
    @POST("sight/api/v1/payment/orders")
    suspend fun createOrder(@Body order: Order): CreateOrderResponse

    @GET("sight/api/v1/users/default-currency")
    @Headers("Content-Type:application/json")
    suspend fun fetchDefaultCurrency(): CurrencyResponse

    @GET("sight/api/v1/payment/products")
    @Headers("Content-Type:application/json")
    suspend fun fetchProducts(@Query("pageNum") pageNum: Int, @Query("pageSize") pageSize: Int): ProductResponse

    @GET("sight/api/v1/payment/products/currencies")
    @Headers("Content-Type:application/json")
    suspend fun fetchProductCurrencies(): List<String>

    @GET("sight/api/v1/payment/orders/{orderId}/order-status")
    @Headers("Content-Type:application/json")
    suspend fun fetchOrderStatus(@Path("orderId") orderId: String): OrderStatusResponse

    @GET("sight/api/v1/payment/promotions")
    @Headers("Content-Type:application/json")
    suspend fun fetchPromotions(): List<Promotion>
}
