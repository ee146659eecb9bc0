package com.zalrodor.provider.core.bases

import com.google.gson.JsonParser
import com.zalrodor.provider.core.network.Deserializer

/**
 * DefaultDeserializer is responsible for handling the deserialization process.
 */
class DefaultDeserializer : Deserializer {
    /**
     * Parses the input string as a JSON object and returns its "data" element as a string,
     * or the whole object as a string when there is no "data" element.
     *
     * @param json The input string representing a JSON object; null is treated as "{}".
     * @return The "data" element, or the whole object, as a string.
     */
    override fun deserialize(json: String?): String {
        val data = json ?: "{}"
        val element = JsonParser.parseString(data)
        // asJsonObject throws if the input parses to an array or a primitive, so callers must pass
        // a JSON object or null.
        val objectElement = element.asJsonObject
        return if (objectElement.has("data"))
            // toString gives JSON text, so a string "data" value keeps its quotes.
            objectElement["data"].toString()
        else
            objectElement.toString()
    }

}
