package hik.common.sight.businesscommon.media.model

//媒体库和预览页面事件
enum class MediaAction {
    /**
     * Entries carry no values. If a name or ordinal serves as an event key, renaming or reordering
     * changes what is reported.
     */
    Media_GetIn,//媒体库 进入媒体库
    Media_Local_Album, //媒体库 本地 相册
    Media_Device_Album, //媒体库 终端 相册
    Media_Local_Device_Filter, //媒体库 本地 相册 全部 仅图片 仅视频筛选
    Media_MediaTypeFilter, //预览页 媒体类型筛选
    Media_MediaTypeFilter_Select, //预览页 媒体类型筛选 全部 仅图片 仅视频
    Media_Select_Status, //预览页 多选状态
    Media_Select_Status_Download, //预览页 多选状态 下载
    Media_Select_Status_Delete, //预览页 多选状态 删除
    Media_Detail, //预览页 媒体详情页
    Media_Detail_Download, //预览页 媒体详情页 下载
    Media_Detail_Delete, //预览页 媒体详情页 删除
    Media_Detail_Info, //预览页 媒体详情页 信息
    Media_Detail_Share, //预览页 媒体详情页 分享
    Media_Video_Audio_Switch, //预览页 媒体详情页 视频音频开关
    Media_Video_FullScreen, //预览页 媒体详情页 视频 进入全屏
    Media_Video_Adjust_Speed //预览页 媒体详情页 视频 调节倍速
}
