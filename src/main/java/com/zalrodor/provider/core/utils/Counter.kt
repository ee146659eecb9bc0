/*
 * Wraps an Android CountDownTimer so a caller can start a countdown, receive each tick and the
 * finish as a CounterState, and cancel it with stop.
 */
package com.zalrodor.provider.core.utils

import android.os.CountDownTimer

class Counter {
    private var timer: CountDownTimer? = null

    companion object {
        const val UNIT_SEC = 1000L
    }

    fun stop() {
        timer?.cancel()
    }

    fun start(
        remaining: Long,
        interval: Long = UNIT_SEC,
        action: (state: CounterState) -> Unit
    ) {
        // Returns early once a timer has been created, so only the first call to start creates and
        // starts one.
        if (timer != null) return
        timer = object : CountDownTimer(remaining, interval) {
            override fun onFinish() = action(CounterState.Finish)
            override fun onTick(ms: Long) = action(CounterState.Tick(ms))
        }
        timer?.start()
    }

    sealed class CounterState(val value: Long?) {
        /**
         * Sent when the timer ends.
         */
        object Finish : CounterState(null)

        /**
         * Send tick state at the interval time.
         * @param value current value
         */
        class Tick(value: Long) : CounterState(value)
    }
}
