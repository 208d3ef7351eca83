package com.hikvision.payment.fragment

// The reported code and message are not used
val ErrorLogger: (Int, String) -> Unit = { _, _ ->
}
