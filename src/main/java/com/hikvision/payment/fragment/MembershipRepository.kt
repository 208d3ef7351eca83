/*
 * Turns payment backend calls for order status, currencies, products, promotions and order
 * creation into cold flows whose network work runs on the IO dispatcher. The repository keeps no
 * state of its own, so its methods can be collected in any order and each collection makes a fresh
 * call. Responses that carry a code field are sorted by that field: a null code becomes a Success
 * tagged 200, and any other code becomes a Failure with the server's code and message. Plain lists
 * carry no code, so any list that is returned is passed through as a Success.
 */
package com.hikvision.payment.fragment

import com.hikvision.payment.api.PaymentApi
import com.hikvision.payment.bean.Order
import com.hikvision.payment.bean.Promotion
import com.hikvision.payment.network.response.CreateOrderResponse
import com.hikvision.payment.network.response.CurrencyResponse
import com.hikvision.payment.network.response.OrderStatusResponse
import com.hikvision.payment.network.response.ProductResponse
import hik.common.sight.businesscommon.retrofit.Result
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Wraps the payment API calls into flows that emit Loading first, then Success or Failure.
 * I/O errors are reported with code -100000, any other exception with code -1.
 */
class MembershipRepository(private val api: PaymentApi) {

    /**
     * Nothing is requested until the returned flow is collected; collecting it twice sends two
     * requests and emits Loading twice.
     */
    suspend fun checkOrderStatus(orderId: String): Flow<Result<OrderStatusResponse>> = flow {
        emit(Result.Loading)
        try {
            val response = api.fetchOrderStatus(orderId)
            // A missing code means the server accepted the request
            if (response.code == null) {
                emit(Result.Success(200, response))
            } else {
                // The non-null assertion relies on the null branch above; a null message is sent
                // as an empty string.
                emit(Result.Failure(response.code!!, response.message ?: ""))
            }
        } catch (e: IOException) {
            // IOException is a subclass of Exception, so this clause must stay before the general
            // one or it would never be reached.
            emit(Result.Failure(-100000, e.message ?: ""))
        } catch (e: Exception) {
            emit(Result.Failure(-1, e.message ?: ""))
        }
    }.flowOn(Dispatchers.IO)

    suspend fun getCurrencyList(): Flow<Result<List<String>>> = flow {
        emit(Result.Loading)
        try {
            val response = api.fetchProductCurrencies()
            // The list has no code to inspect, so even an empty list is reported as a Success.
            emit(Result.Success(200, response))
        } catch (e: IOException) {
            emit(Result.Failure(-100000, e.message ?: ""))
        } catch (e: Exception) {
            emit(Result.Failure(-1, e.message ?: ""))
        }
    }.flowOn(Dispatchers.IO)

    suspend fun getDefaultCurrency(): Flow<Result<CurrencyResponse>> = flow {
        emit(Result.Loading)
        try {
            val response = api.fetchDefaultCurrency()
            if (response.code == null) {
                emit(Result.Success(200, response))
            } else {
                emit(Result.Failure(response.code!!, response.message ?: ""))
            }
        } catch (e: IOException) {
            emit(Result.Failure(-100000, e.message ?: ""))
        } catch (e: Exception) {
            emit(Result.Failure(-1, e.message ?: ""))
        }
    }.flowOn(Dispatchers.IO)

    suspend fun getProducts(): Flow<Result<ProductResponse>> = flow {
        emit(Result.Loading)
        try {
            // The arguments are fixed, so every collection sends the same request.
            val response = api.fetchProducts(1, 8)
            if (response.code == null) {
                emit(Result.Success(200, response))
            } else {
                emit(Result.Failure(response.code!!, response.message ?: ""))
            }
        } catch (e: IOException) {
            emit(Result.Failure(-100000, e.message ?: ""))
        } catch (e: Exception) {
            emit(Result.Failure(-1, e.message ?: ""))
        }
    }.flowOn(Dispatchers.IO)

    suspend fun getPromotions(): Flow<Result<List<Promotion>>> = flow {
        emit(Result.Loading)
        try {
            val response = api.fetchPromotions()
            // As with currencies, an empty promotion list still counts as a Success.
            emit(Result.Success(200, response))
        } catch (e: IOException) {
            emit(Result.Failure(-100000, e.message ?: ""))
        } catch (e: Exception) {
            emit(Result.Failure(-1, e.message ?: ""))
        }
    }.flowOn(Dispatchers.IO)

    suspend fun placeOrder(order: Order): Flow<Result<CreateOrderResponse>> = flow {
        emit(Result.Loading)
        try {
            // Each collection of this flow submits the order again, so retrying by re-collecting
            // sends another create request.
            val response = api.createOrder(order)
            if (response.code == null) {
                emit(Result.Success(200, response))
            } else {
                emit(Result.Failure(response.code!!, response.message ?: ""))
            }
        } catch (e: IOException) {
            emit(Result.Failure(-100000, e.message ?: ""))
        } catch (e: Exception) {
            emit(Result.Failure(-1, e.message ?: ""))
        }
    }.flowOn(Dispatchers.IO)

    companion object
}
