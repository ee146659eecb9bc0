/*
 * Adapts a coroutine Continuation into a callback: resumeWith turns a success into onResult(value,
 * null) and a failure into onResult(null, error), with the context fixed to Dispatchers.IO.
 */
package com.zalrodor.provider.core.threading

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

abstract class AsyncContinuationHttpHelper<T> : Continuation<T> {

    abstract fun onResult(result: T?, err: Throwable?)


    override val context: CoroutineContext
        get() = Dispatchers.IO

    override fun resumeWith(result: Result<T>) {
        if (result.isSuccess) onResult(result.getOrNull(), null)
        result.exceptionOrNull()?.let { onResult(null, it) }
    }
}
