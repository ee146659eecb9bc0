package com.zalrodor.provider.core.view

import android.view.View
import java.util.WeakHashMap

interface OnClickRateLimitListener : View.OnClickListener {

    companion object {
        var RATE_LIMIT: Int = 2
        private val rateLimits = WeakHashMap<OnClickRateLimitListener, Int>()
    }

    fun onClick(v: View?, rateLimit: Int)

    fun setRateLimit(duration: Int) {
        // Each listener keeps its own value; RATE_LIMIT stays the default for listeners given none.
        rateLimits[this] = duration
    }

    override fun onClick(v: View?) {
        val rateLimit = rateLimits[this] ?: RATE_LIMIT
        v?.let {
            if (it.isClickable) {
                onClick(it, rateLimit)
                it.isClickable = false
            }
            // Re-enables after rateLimit seconds, e.g. 2 gives 2000 ms.
            it.postDelayed({ it.isClickable = true }, (rateLimit * 1000).toLong())
        }
    }
}
