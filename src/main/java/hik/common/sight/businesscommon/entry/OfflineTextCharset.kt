/*
 * Maps each overlay-text character set to the byte code held in value; the codes run from 0 to 8
 * in declaration order.
 */
package hik.common.sight.businesscommon.entry

/**
 *  描述：叠加文字字符集
 */
enum class OfflineTextCharset(val value: Byte) {
    /**
     * Each value equals the constant's ordinal here, but callers needing the code should read
     * value.
     */
    EN_OFF_LINE_PIC_CHARACTER_SET_ASCII(0),//!< ASCII,
    EN_OFF_LINE_PIC_CHARACTER_SET_EASCII(1),//!< Extended ASCII,
    EN_OFF_LINE_PIC_CHARACTER_SET_ISO8859_1(2),//!< ISO8859-1,
    EN_OFF_LINE_PIC_CHARACTER_SET_GB2313(3),//!< GB2312,
    EN_OFF_LINE_PIC_CHARACTER_SET_GBK(4),//!< GBK,
    EN_OFF_LINE_PIC_CHARACTER_SET_GB18030(5),//!< GB18030,
    EN_OFF_LINE_PIC_CHARACTER_SET_Unicode(6),//!< Unicode,
    EN_OFF_LINE_PIC_CHARACTER_SET_UTF_8(7),//!< UTF-8,
    EN_OFF_LINE_PIC_CHARACTER_SET_RAW_CHARACTER(8)//!< RAW,
}
