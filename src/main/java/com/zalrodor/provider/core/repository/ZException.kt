/*
 * Exception built from an error JSON body. Gson fills its fields by their serialized names, and
 * fields absent from the JSON keep their defaults.
 */
package com.zalrodor.provider.core.repository

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import org.json.JSONObject

@Deprecated("Deprecated")
@Suppress("UNUSED")
open class ZException : Exception() {
    val code: Int = -100

    @SerializedName("error_type")
    val type: String = "unknown"

    @SerializedName("error_message")
    private val errorMessage: String = "unknown error"

    override val message: String
        get() {
            return errorMessage
        }

    /**
     * On the first read of an empty value, message is copied in and kept.
     */
    var localizationMessage: String = ""
        get() {
            if (field.isEmpty()) {
                field = this.message
            }
            return field
        }

    companion object {
        fun buildThrowable(body: String?): ZException {
            if (body.isNullOrEmpty())
                return ZException()
            // For example, {"meta":{"error_type":"auth"}} reads only the meta object, giving type
            // auth with the default code and message.
            val data = JSONObject(body)
            return GsonBuilder().create().fromJson(
                if (data.has("meta"))
                    data.getJSONObject("meta").toString() else data.toString(),
                ZException::class.java
            )
        }
    }
}
