package com.zalrodor.provider.core.bases.viewModel

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.zalrodor.provider.core.repository.ZException

/**
 * ViewModelPresenter handles lifecycle aware ViewModel instances.
 *
 * @param vm ViewModel instance.
 */
@Deprecated("ViewModelPresenter is Deprecated please use another service.")
class ViewModelPresenter private constructor(private val vm: ViewModel) {

    /**
     * Only the secondary constructors set this, and the primary constructor is private. That means
     * it is always initialized before withExceptionObserver runs.
     */
    private lateinit var lifecycleOwner: LifecycleOwner

    private constructor(vm: ViewModel, fragment: Fragment) : this(vm) {
        lifecycleOwner = fragment
    }

    private constructor(vm: ViewModel, fragmentActivity: FragmentActivity) : this(vm) {
        lifecycleOwner = fragmentActivity
    }

    /**
     * Method to set an observer for the ViewModel's exception LiveData.
     *
     * @param observer The observer to be added.
     * @return The ViewModelPresenter instance for further chaining.
     */
    fun withExceptionObserver(observer: Observer<ZException>): ViewModelPresenter {
        // The observer is bound to the owner captured at creation, so it stops receiving once that
        // fragment or activity is destroyed.
        vm.withExceptionHandler(lifecycleOwner, observer)
        return this
    }

    /**
     * Method to get the ViewModel instance.
     *
     * @return The ViewModel instance.
     */

    @Suppress("UNCHECKED_CAST")
    fun <T : ViewModel> get(): T {
        // This cast is unchecked. A wrong T is not caught here and fails with ClassCastException
        // where the caller uses the result.
        return vm as T
    }

    companion object {

        /**
         * Creates a ViewModelPresenter for a Fragment.
         *
         * @param fragment The fragment for which to create the ViewModelPresenter.
         * @param clazz The class of the ViewModel to be instantiated.
         * @return The ViewModelPresenter instance.
         */

        fun <T : ViewModel> of(fragment: Fragment, clazz: Class<T>): ViewModelPresenter {
            // ViewModelProviders returns the same instance for this fragment across configuration
            // changes, so repeated calls share one ViewModel.
            val vm = ViewModelProviders.of(fragment).get(clazz)
            return ViewModelPresenter(vm, fragment)
        }

        /**
         * Creates a ViewModelPresenter for an Activity.
         *
         * @param fragmentActivity The activity for which to create the ViewModelPresenter.
         * @param clazz The class of the ViewModel to be instantiated.
         * @return The ViewModelPresenter instance.
         */

        fun <T : ViewModel> of(
            fragmentActivity: FragmentActivity, clazz: Class<T>
        ): ViewModelPresenter {
            // This instance is scoped to the activity, so fragments of that activity asking for
            // the same class receive the same ViewModel.
            val vm = ViewModelProviders.of(fragmentActivity).get(clazz)
            return ViewModelPresenter(vm, fragmentActivity)
        }
    }
}
