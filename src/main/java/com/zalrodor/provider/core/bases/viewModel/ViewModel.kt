package com.zalrodor.provider.core.bases.viewModel

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.zalrodor.provider.core.repository.ZException

/**
 * The ViewModel class provides a way to manage any data, and exceptions in a lifecycle-aware manner.
 * It is a base class for ViewModel instances used in the application.
 *
 * @param app Application instance.
 * @property exceptionMutableLiveData LiveData to hold exceptions that might occur during data retrieval.
 */
@Deprecated("ViewModel is Deprecated")
open class ViewModel
    (app: Application) : AndroidViewModel(app) {

    /**
     *  Live Data of mutable Exceptions.
     */
    protected val exceptionMutableLiveData = MutableLiveData<ZException>()

    /**
     *  Context for Extending Purpose.
     */
    protected val context: Context = app

    /**
     * Method to set an observer for the exceptionMutableLiveData.
     *
     * @param lifecycleOwner The lifecycle owner that this observer will be active within.
     * @param observer The observer to be added.
     */
    fun withExceptionHandler(
        lifecycleOwner: LifecycleOwner,
        observer: Observer<ZException>
    ) {
        // The observer is removed automatically when the owner is destroyed. Adding the same
        // observer with a different owner throws IllegalArgumentException.
        exceptionMutableLiveData.observe(lifecycleOwner, observer)
    }
}
