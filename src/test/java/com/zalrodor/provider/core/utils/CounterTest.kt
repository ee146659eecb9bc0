/*
 * Checks counter's countdown on the paused main looper: each tick carries the time left, and stop
 * ends the ticks.
 */
package com.zalrodor.provider.core.utils

import com.zalrodor.provider.core.idleFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CounterTest {
    private val states = mutableListOf<Any?>()

    private fun record(state: Counter.CounterState) {
        // Tick values are unwrapped so the list compares against plain longs.
        states += if (state is Counter.CounterState.Tick) state.value else state
    }

    @Test
    fun `counter ticks with the time left at each interval, then finishes`() {
        counter(3000, 1000, ::record)
        idleFor(4000)
        assertEquals(listOf(3000L, 2000L, 1000L, Counter.CounterState.Finish), states)
    }

    @Test
    fun `stop ends the countdown`() {
        val counter = counter(3000, 1000, ::record)
        // By 1500 ms the ticks at 0 and 1000 ms have fired, and none follow stop.
        idleFor(1500)
        counter.stop()
        idleFor(3000)
        assertEquals(listOf(3000L, 2000L), states)
    }
}
