/*
 * Wraps a BalanceInfo lambda as a function object; invoke goes through onBalance, which passes the
 * info unchanged to the wrapped lambda.
 */
package hik.common.sight.businesscommon.callback

import com.jalvotec.commonsdk.data.BalanceInfo

/**
 * 余额信息回调
 */
internal class BalanceCallback(private val callback: (balanceInfo: BalanceInfo) -> Unit) :
    (BalanceInfo) -> Unit {
    override fun invoke(balanceInfo: BalanceInfo) {
        onBalance(balanceInfo)
    }

    fun onBalance(balanceInfo: BalanceInfo) {
        callback.invoke(balanceInfo)
    }

}
