/*
 * Temperature range indexes carried as Byte codes, with 0 marking an invalid range.
 */
package hik.common.sight.businesscommon.entry

enum class ContrastRageIdx(val value: Byte)
{
    TEMP_RANG_INVALID(0),NEGATIVE20_TO_150(1),POSITIVE0_TO_550(2),NEGATIVE20_TO_1500(3);
}
