package hik.common.sight.businesscommon.retrofit

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.annotations.JsonAdapter
import java.lang.reflect.Type

/**
 * A failed server call: the server's error code and message. Repositories also read it straight
 * from an error body with Gson ({"code":…, "message":…}); [Reader] builds it from those two keys,
 * as Gson can't reflect into Throwable's fields on Java 17.
 */
@JsonAdapter(ApiException.Reader::class)
class ApiException(val code: Int, override val message: String? = "") : Exception(message) {
    /** A body that isn't a JSON object (a list, say) fails with JsonParseException, as reflection did. */
    class Reader : JsonDeserializer<ApiException> {
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): ApiException {
            if (!json.isJsonObject) throw JsonParseException("not an error object: $json")
            val code = json.asJsonObject.get("code")
            val message = json.asJsonObject.get("message")
            return ApiException(if (code == null || code.isJsonNull) 0 else code.asInt,
                if (message == null || message.isJsonNull) null else message.asString)
        }
    }
}
