/*
 * Checks the coroutine helpers. It covers newScope's dispatcher and the thread its block runs on,
 * liveData fed from a scope, and AsyncContinuationHttpHelper as a Continuation that splits a
 * Result into a value and an error.
 */
package com.zalrodor.provider.core.threading

import com.zalrodor.provider.core.bases.viewModel.liveData
import com.zalrodor.provider.core.idleFor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.startCoroutine

@RunWith(RobolectricTestRunner::class)
class CoroutineTest {
    @Test
    fun `newScope makes a scope on the given context, and runs a block on it`() {
        // With no context given, newScope uses Dispatchers.IO.
        assertSame(Dispatchers.IO, newScope().coroutineContext[ContinuationInterceptor])
        assertSame(Dispatchers.Unconfined, newScope(Dispatchers.Unconfined).coroutineContext[ContinuationInterceptor])

        // A one-thread executor with a named thread shows where the block ran, and use closes the
        // dispatcher and its executor afterwards.
        Executors.newSingleThreadExecutor { Thread(it, "worker") }.asCoroutineDispatcher().use { worker ->
            var thread: String? = null
            // newScope with a block returns a job, and joining it inside runBlocking waits for the
            // block to finish.
            runBlocking { newScope(worker) { thread = Thread.currentThread().name }.join() }
            assertEquals("worker", thread)
        }
    }

    @Test
    fun `liveData receives what its block posts`() {
        val data = liveData<Int>(newScope(Dispatchers.Unconfined)) { it.postValue(42) }
        // Unconfined runs the block at once, but postValue only schedules the set on the main
        // looper, so the looper must run before value is read.
        idleFor(0)
        assertEquals(42, data.value)
    }

    @Test
    fun `AsyncContinuationHttpHelper hands a suspend call's value or error to onResult`() {
        val results = LinkedBlockingQueue<Pair<String?, Throwable?>>()
        val helper = object : AsyncContinuationHttpHelper<String>() {
            override fun onResult(result: String?, err: Throwable?) {
                results += result to err
            }
        }
        val error = IllegalStateException("failed")
        val value: suspend () -> String = { "value" }
        val failing: suspend () -> String = { throw error }
        // startCoroutine runs the suspend lambda with the helper as its completion, which receives
        // either the returned value or the thrown error.
        value.startCoroutine(helper)
        // poll waits up to five seconds in case onResult arrives on another thread.
        assertEquals("value" to null, results.poll(5, TimeUnit.SECONDS))
        failing.startCoroutine(helper)
        assertEquals(null to error, results.poll(5, TimeUnit.SECONDS))
    }
}
