@file:JvmName("ViewModel2Kt")

package com.zalrodor.provider.core.bases.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Creates a MutableLiveData and launches the suspending receiver with it in the given scope.
 *
 * @param scope Coroutine scope in which the suspending function will be launched. Default is IO dispatcher.
 * @param receiver Suspending function that fills the LiveData.
 *
 * @return LiveData instance.
 */
fun <T> liveData(
    scope: CoroutineScope = CoroutineScope(Dispatchers.IO), receiver: suspend (mutableLiveData: MutableLiveData<T>) -> Unit
): LiveData<T> {
    val result = MutableLiveData<T>()
    // The default scope is new and never cancelled, so the work outlives the caller. On IO threads
    // the receiver must use postValue, because setValue requires the main thread.
    scope.launch {
        receiver(result)
    }
    // This returns before the receiver has run, so observers may see no value at first.
    return result
}

/**
 * Extension function for ViewModelProvider to get an instance of ViewModel.
 *
 * @return Instance of ViewModel class.
 */
inline fun <reified VM : androidx.lifecycle.ViewModel> ViewModelProvider.get() =
    this.get(VM::class.java)
