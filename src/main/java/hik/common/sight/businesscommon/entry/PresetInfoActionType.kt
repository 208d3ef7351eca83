/*
 * Names the three preset actions and their integer codes, which serialize writes and deserialize
 * maps back.
 */
package hik.common.sight.businesscommon.entry

enum class PresetInfoActionType constructor(val value: Int) : IEnum<PresetInfoActionType> {
    ADD(0),
    MODIFY(1),
    DELETE(2)
    ;

    override fun serialize(): Int {
        return value
    }

    /**
     * Codes other than 0, 1 or 2 throw IllegalArgumentException.
     */
    override fun deserialize(jsonEnum: Int): PresetInfoActionType = when (jsonEnum) {
        0 -> ADD
        1 -> MODIFY
        2 -> DELETE
        else -> throw IllegalArgumentException("There is not enum names with [$jsonEnum] of type Gender exists! ")
    }

}
