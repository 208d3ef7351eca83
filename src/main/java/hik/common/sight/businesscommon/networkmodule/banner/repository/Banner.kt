/*
 * Holds one banner entry; Gson fills it from the banner list JSON.
 */
package hik.common.sight.businesscommon.networkmodule.banner.repository

import androidx.annotation.Keep

@Keep
data class Banner(
    var id: Long = 0,
    var pictureUrl: String = "",
    var jumpAddress: String = "",
    var bannerType: String = ""
)
