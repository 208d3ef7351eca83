package hik.common.sight.businesscommon.entry

/**
 * imageId falls back to 0 when no icon id is given.
 */
data class ProductPicture(
    val model: String, // 产品型号
    val type: String, // 配置类型
    val series: String, //系列
    val imageId: Int = 0, //图标id
)
