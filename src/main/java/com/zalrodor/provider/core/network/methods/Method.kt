/*
 * Base for HTTP request descriptions: it holds a URL and optional headers, turns them into an
 * OkHttp Request, and takes its verb from the subclass name.
 */
package com.zalrodor.provider.core.network.methods

import okhttp3.Request

abstract class Method(var URL: String) {

    var header: HashMap<String, String>? = null

    open fun build(): Request {
        val requestBuilder = Request.Builder()
        requestBuilder.url(URL)

        header?.forEach {
            requestBuilder.addHeader(it.key, it.value)
        }
        return requestBuilder.build()
    }

    // HTTP verb derived from the subclass name, e.g. Get -> "GET"
    open val method: String
        get() {
            return javaClass.simpleName.uppercase()
        }
}
