/*
 * Runs an action on a new HttpClient that uses this repository as its interceptor, and returns the
 * action's result.
 */
@file:JvmName("IRepositoryKt")

package com.zalrodor.provider.core.repository

import com.zalrodor.provider.core.network.HttpClient

inline fun <T> IRepository.call(action: (HttpClient) -> T): T {
    return HttpClient().let {
        it.withInterceptor(this)
        action(it)
    }
}
