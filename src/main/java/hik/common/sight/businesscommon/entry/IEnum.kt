/*
 * Contract for enums that convert to and from an Int code, used by EnumTypeAdapter.
 */
package hik.common.sight.businesscommon.entry

interface IEnum<E> {
    fun deserialize(jsonEnum: Int): E
    fun serialize(): Int
}
