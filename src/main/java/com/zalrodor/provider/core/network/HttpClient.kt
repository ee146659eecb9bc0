/*
 * Builds the request from the set method, runs it on OkHttp's threads through one client shared by
 * every instance, reads the answer there, and posts the outcome to the main thread. An optional
 * interceptor sits between OkHttp and the callback. It may replace an answer before its code and
 * body are read, or replace a failure before that failure is wrapped and delivered. A method must
 * be set before get is called.
 */
package com.zalrodor.provider.core.network

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.zalrodor.provider.core.network.methods.Method
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Response
import java.io.IOException

/**
 * Sends the request that [method] builds with OkHttp, off the caller's thread, and hands the
 * outcome to a [HttpClientCallback] on the main thread.
 */
class HttpClient(val context: Context? = null, var method: Method? = null) {

    private var interceptor: Interceptor? = null

    fun withInterceptor(interceptor: Interceptor) {
        this.interceptor = interceptor
    }

    fun get(callback: HttpClientCallback) {
        // Throws when no method has been set.
        val request = method!!.build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = fail(e, callback)

            override fun onResponse(call: Call, response: Response) {
                try {
                    // The body is read here, off the main thread; an interceptor may swap the answer.
                    val answer = interceptor?.execute(response) ?: response
                    val code = answer.code()
                    // string() reads the whole body and closes it, so it runs here before the hop
                    // to the main thread.
                    val body = answer.body()?.string()
                    onMain {
                        if (answer.isSuccessful) callback.onSuccess(code, body)
                        else callback.onFailure(code, body)
                    }
                } catch (e: IOException) {
                    fail(e, callback)
                }
            }
        })
    }

    private fun fail(e: Exception, callback: HttpClientCallback) {
        // If the interceptor returns null, the original error is kept.
        val error = interceptor?.throwable(e) ?: e
        onMain { callback.onException(error as? Exception ?: Exception(error)) }
    }

    private fun onMain(action: () -> Unit) {
        Handler(Looper.getMainLooper()).post(action)
    }

    private companion object {
        val client = OkHttpClient()
    }
}
