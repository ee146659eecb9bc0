/*
 * Receives one outcome per request: a thrown error, a non-2xx answer, or a 2xx answer.
 */
package com.zalrodor.provider.core.network

/**
 * Receives the outcome of [HttpClient.get] on the main thread.
 */
interface HttpClientCallback {
    fun onException(ex: Exception)

    fun onFailure(code: Int, body: String?)

    fun onSuccess(code: Int, body: String?)
}
