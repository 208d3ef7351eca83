package hik.common.sight.businesscommon.networkmodule.privacy.repository

import androidx.annotation.Keep

/**
 * 隐私政策模型
 *
 * @property code 接口错误码
 * @property message 接口返回信息
 * @property bizCode 服务类型代码
 * @property version 版本号
 * @property policyUrl 政策全文访问地址
 * @property policyType 政策类型
 */
@Keep
data class Privacy(
    val code: Int,
    val message: String,
    val bizCode: String,
    val version: Long,
    val policyUrl: String?,
    val policyType: String,
)
