package hik.common.sight.businesscommon.album.model

/**
 * Two success values separate a save still running from a finished one.
 */
enum class SaveStatus {
    SUCCESS,    //成功（处理中）
    COMPLETE,   //成功（完成）
    PART,       //部分错误
    ERROR       //错误
}
