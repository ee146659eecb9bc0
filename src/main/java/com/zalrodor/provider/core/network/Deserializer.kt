/*
 * Declares how a raw response body becomes the JSON text callers read.
 */
package com.zalrodor.provider.core.network

/**
 * Turns an answer's body into the JSON text that the caller reads.
 */
interface Deserializer {
    fun deserialize(json: String?): String
}
