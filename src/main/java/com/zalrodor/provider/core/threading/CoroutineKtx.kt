package com.zalrodor.provider.core.threading

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Create a [CoroutineScope] on the given [context].
 *
 *
 * @see CoroutineScope
 */
fun newScope(context: CoroutineContext = Dispatchers.IO) = CoroutineScope(context)

/**
 * Create new [CoroutineScope] (by default with [Dispatchers.IO]) and launch [block] in it.
 *
 *
 * @see CoroutineScope
 */
fun newScope(
    context: CoroutineContext = Dispatchers.IO,
    block: suspend CoroutineScope.() -> Unit
): Job = CoroutineScope(context).launch(block = block)
