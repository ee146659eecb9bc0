/*
 * Interceptor whose response and throwable hooks pass values through unchanged unless overridden,
 * plus a scope for IO work.
 */
package com.zalrodor.provider.core.repository

import com.zalrodor.provider.core.network.Interceptor
import com.zalrodor.provider.core.threading.newScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import okhttp3.Response

interface IRepository : Interceptor {
    override fun execute(oldResponse: Response?): Response? {
        return oldResponse
    }

    override fun throwable(oldThrowable: Throwable?): Throwable? {
        return oldThrowable
    }

    /**
     * The getter body runs on each read, so every access calls newScope again.
     */
    val repositoryScope: CoroutineScope get() = newScope(Dispatchers.IO)
}
