/*
 * Checks that creating the content provider declared in the manifest stores the application in its
 * static weak reference.
 */
package com.zalrodor.provider.core

import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ZalroDorCoreProviderTest {
    @Test
    fun `the manifest's provider keeps the app context when Android creates it`() {
        // Cleared first, so that only the provider's creation can set it.
        ZalroDorCoreProvider.weakReference = null
        val app = RuntimeEnvironment.getApplication()
        app.contentResolver.acquireContentProviderClient("com.zalrodor.provider.core.ZalroDorCoreProvider")!!.close()
        assertSame(app, ZalroDorCoreProvider.weakReference?.get())
    }
}
