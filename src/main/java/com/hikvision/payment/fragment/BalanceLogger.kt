package com.hikvision.payment.fragment

import com.jalvotec.commonsdk.data.BalanceInfo

// The reported balance is not used
val BalanceLogger: (BalanceInfo) -> Unit = {
}
