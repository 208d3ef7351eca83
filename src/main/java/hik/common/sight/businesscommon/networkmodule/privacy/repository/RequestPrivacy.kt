package hik.common.sight.businesscommon.networkmodule.privacy.repository

/**
 * Desc   :  隐私政策请求实体
 */

data class RequestPrivacy(val bizCode: String,
                          val currentVersion: Int,
                          val policyType: String)
