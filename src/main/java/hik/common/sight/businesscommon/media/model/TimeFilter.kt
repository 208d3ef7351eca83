package hik.common.sight.businesscommon.media.model

/**
 * Only UserDefined implies bounds held somewhere else; the other three name fixed spans.
 */
enum class TimeFilter {
    Infinite,
    CurrentWeek, //本周
    CurrentMonth, //本月
    UserDefined, //自定义
}
