/*
 * Lets a caller rewrite an answer or a failure; HttpClient keeps the original when either method
 * returns null.
 */
package com.zalrodor.provider.core.network

import okhttp3.Response

/**
 * Sees every answer and every failure of an [HttpClient] before its callback does, and may
 * replace them.
 */
interface Interceptor {
    fun execute(oldResponse: Response?): Response?

    fun throwable(oldThrowable: Throwable?): Throwable?
}
