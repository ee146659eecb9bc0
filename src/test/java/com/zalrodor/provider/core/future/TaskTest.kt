/*
 * Checks the two Task factories: a success carries its value and no failure, and a failure carries
 * its throwable and no value.
 */
package com.zalrodor.provider.core.future

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class TaskTest {
    @Test
    fun `a success holds its value and a failure its throwable`() {
        val success = Task.forSuccess("value")
        assertTrue(success.isSuccess)
        assertFalse(success.isException)
        assertEquals("value", success.success)
        assertNull(success.failure)

        val error = IllegalStateException()
        val failure = Task.forException<String>(error)
        assertTrue(failure.isException)
        assertFalse(failure.isSuccess)
        assertSame(error, failure.failure)
        assertNull(failure.success)
    }

    @Test
    fun `a plain result is neither, and a null success is still a success`() {
        // A result built directly reports neither outcome.
        val plain = TaskResult<String>()
        assertFalse(plain.isSuccess)
        assertFalse(plain.isException)
        // Success is a flag on the result, not a non-null check on the value.
        assertTrue(Task.forSuccess<String>(null).isSuccess)
    }
}
