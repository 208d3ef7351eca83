/*
 * Lets Gson write an enum as a JSON integer and read it back by delegating to IEnum. Reading hands
 * the number to deserialize on the IEnum instance given to the constructor. Writing calls
 * serialize on the value itself. Each adapter serves the one enum type it is registered for.
 */
package hik.common.sight.businesscommon.entry

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class EnumTypeAdapter<E>(private val enum: IEnum<E>) : JsonSerializer<E>, JsonDeserializer<E> {
    override fun deserialize(
            json: JsonElement?,
            typeOfT: Type,
            context: JsonDeserializationContext
    ): E? {
        return if (json != null) {
            // The int code, e.g. 2, goes to the enum instance passed in, which picks the constant;
            // a non-numeric element makes asInt throw.
            enum.deserialize(json.asInt)
        } else {
            null
        }
    }

    override fun serialize(src: E, typeOfSrc: Type, context: JsonSerializationContext): JsonElement? {
        // A value whose type does not implement IEnum gives null instead of a number.
        return if (src != null && src is IEnum<*>) {
            JsonPrimitive(src.serialize())
        } else {
            null
        }
    }
}
