/*
 * Checks that ViewModelPresenter hands out the view model held by the given activity's or
 * fragment's store and wires an exception observer to it. Each test asks twice to prove the
 * instance is reused. It then pushes a ZException through the view model and expects the observer
 * to see it at once.
 */
package com.zalrodor.provider.core.bases.viewModel

import android.app.Application
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.zalrodor.provider.core.repository.ZException
import com.zalrodor.provider.core.startActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@Suppress("DEPRECATION")
@RunWith(RobolectricTestRunner::class)
class ViewModelTest {
    class UserViewModel(app: Application) : ViewModel(app) {
        /**
         * setValue delivers synchronously on the main thread, so the observer runs before the next
         * assertion.
         */
        fun fail(exception: ZException) = exceptionMutableLiveData.setValue(exception)
    }

    @Test
    fun `an activity's presenter gives one view model and delivers its exceptions to the observer`() {
        val activity = startActivity()
        val seen = mutableListOf<ZException>()
        val viewModel = ViewModelPresenter.of(activity, UserViewModel::class.java)
            .withExceptionObserver(Observer { seen += it })
            .get<UserViewModel>()
        assertSame(viewModel, ViewModelPresenter.of(activity, UserViewModel::class.java).get<UserViewModel>())
        // It is the same instance a plain ViewModelProvider gives, so the presenter uses the
        // activity's own store.
        assertSame(viewModel, ViewModelProvider(activity).get<UserViewModel>())

        val exception = ZException()
        viewModel.fail(exception)
        assertEquals(listOf(exception), seen)
    }

    @Test
    fun `a fragment's presenter gives the fragment's own view model`() {
        val activity = startActivity()
        val fragment = Fragment()
        // commitNow attaches the fragment before its store is asked for.
        activity.supportFragmentManager.beginTransaction().add(fragment, "user").commitNow()
        val seen = mutableListOf<ZException>()
        val viewModel = ViewModelPresenter.of(fragment, UserViewModel::class.java)
            .withExceptionObserver(Observer { seen += it })
            .get<UserViewModel>()
        assertSame(viewModel, ViewModelPresenter.of(fragment, UserViewModel::class.java).get<UserViewModel>())
        // The activity's store holds a separate instance.
        assertNotSame(viewModel, ViewModelPresenter.of(activity, UserViewModel::class.java).get<UserViewModel>())

        val exception = ZException()
        viewModel.fail(exception)
        assertEquals(listOf(exception), seen)
    }
}
