/*
 * Maps three temperature units to the fixed integer codes 0, 1 and 2 so they can be serialized
 * through IEnum and read back.
 */
package hik.common.sight.businesscommon.entry

enum class ThermometryUnitType (val value: Int):IEnum<ThermometryUnitType>{
    ThermometryUnitTypeCelsius(0)/**< 摄氏度 */,
    ThermometryUnitTypeFahrenheit(1)/**< 华氏度 */,
    ThermometryUnitTypeKelvin(2)/**< 开尔文 */
    ;

    override fun serialize(): Int {
        return value
    }

    /**
     * The receiver is ignored and 0, 1 or 2 picks the constant, while any other number throws
     * IllegalArgumentException.
     */
    override fun deserialize(jsonEnum: Int): ThermometryUnitType {
        return when (jsonEnum) {
            0 -> ThermometryUnitTypeCelsius
            1 -> ThermometryUnitTypeFahrenheit
            2 -> ThermometryUnitTypeKelvin
            else -> throw IllegalArgumentException(
                "There is not enum names with [$jsonEnum] of type Gender exists! "
            )
        }
    }
}
