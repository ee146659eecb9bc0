package com.zalrodor.provider.core.view

import android.view.View

interface OnClickRateLimitListener : View.OnClickListener {

    companion object {
        var RATE_LIMIT: Int = 2
    }

    fun onClick(v: View?, rl: Int)

    fun setRateLimit(duration: Int) {
        // The value lives in the companion, so it applies to every listener.
        RATE_LIMIT = duration
    }

    override fun onClick(v: View?) {
        v?.let {
            if (it.isClickable) {
                onClick(it, RATE_LIMIT)
                it.isClickable = false
            }
            // Re-enables after RATE_LIMIT seconds, e.g. 2 gives 2000 ms.
            it.postDelayed({ it.isClickable = true }, (RATE_LIMIT * 1000).toLong())
        }
    }
}
