/*
 * Receives either a deserialized result or a ZException from Repository.
 */
package com.zalrodor.provider.core.repository

interface RepositoryCallback<T> {
    fun onResponse(result: T?)
    fun onFailure(ex: ZException)
}
