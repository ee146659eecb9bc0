/*
 * Callback-based request flow where a subclass supplies the body, headers, authorization and a
 * deserializer. enqueue builds a POST when a body exists and a GET otherwise, then hands it to
 * HttpClient with this object as the callback. Responses come back through onSuccess, onFailure or
 * onException, which turn them into a result or a ZException for the caller's RepositoryCallback.
 */
package com.zalrodor.provider.core.repository

import android.content.Context
import com.zalrodor.provider.core.network.HttpClient
import com.zalrodor.provider.core.network.HttpClientCallback
import com.zalrodor.provider.core.network.methods.Get
import com.zalrodor.provider.core.network.methods.Method
import com.zalrodor.provider.core.network.methods.Post
import org.json.JSONObject

@Deprecated("Repository class is Deprecated")
abstract class Repository<T>(
    var context: Context, var URL: String
) : HttpClientCallback {

    open fun getBody(): String? {
        return null
    }

    open fun getHeader(): HashMap<String, String>? {
        return HashMap()
    }

    /**
     * Value for the Authorization header, or null to send none.
     */
    open fun getAuthorization(): String? {
        return null
    }

    private lateinit var httpClient: HttpClient
    lateinit var callback: RepositoryCallback<T>
    open fun enqueue(callback: RepositoryCallback<T>) {
        val method: Method
        // getBody is called twice here, so it must return the same non-null value on both calls.
        if (getBody() != null)
            method = Post(URL, getBody()!!)
        else
            method = Get(URL)

        method.header = getHeader()
        // If getHeader returns null, no header map exists, so the authorization value is dropped.
        getAuthorization()?.let {
            method.header?.put("Authorization", it)
        }

        // The callback is stored before the request starts because every response handler reads
        // it.
        this.callback = callback
        httpClient = HttpClient(context, method)
        httpClient.get(this)

    }

    abstract fun getDeserialize(body: String): T?


    override fun onException(ex: Exception) {
        ex.printStackTrace()
        // The caller learns of the failure as a ZException caused by the network error.
        callback.onFailure(ZException().apply { initCause(ex) })
    }


    override fun onFailure(code: Int, body: String?) {
        callback.onFailure(ZException.buildThrowable(body))

    }

    override fun onSuccess(code: Int, body: String?) {
        val jsonObject = JSONObject(body)
        // Unwraps a data envelope: {"data":{"id":1}} gives {"id":1}, and a body without data is
        // passed on whole.
        val data = if (jsonObject.has("data"))
            jsonObject.getJSONObject("data")
        else jsonObject

        val result = getDeserialize(data.toString())
        callback.onResponse(result)


    }
}
