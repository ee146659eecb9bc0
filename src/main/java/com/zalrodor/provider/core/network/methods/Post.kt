/*
 * Builds a POST request by taking the base request with its URL and headers, then attaching the
 * body string as UTF-8 JSON.
 */
package com.zalrodor.provider.core.network.methods

import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody

class Post(URL: String, val body: String) : Method(URL) {

    override fun build(): Request {
        val request = super.build()
        val requestBody: RequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body)
        return request.newBuilder().method(method, requestBody).build()
    }
}
