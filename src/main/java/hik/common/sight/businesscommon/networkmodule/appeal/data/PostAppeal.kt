package hik.common.sight.businesscommon.networkmodule.appeal.data

import java.io.File

/**
 * A warranty appeal to submit: the serial, the reason, then the invoice and serial-number photos.
 */
data class PostAppeal(
    val serialNum: String,
    val appealReason: String,
    val invoiceFile: File,
    val serialNumFile: File
)
