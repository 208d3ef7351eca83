package hik.common.sight.businesscommon.media.model

/** 入口 */
enum class EntryPoint {
    /**
     * Adding an entry forces every exhaustive when over EntryPoint to handle it.
     */
    DeviceManager,  //设备管理页进入
    BottomTab,  // 底部tab进入
    Preview,  //预览页进入
    SystemPush  //系统推送页进入
}
