package com.zalrodor.provider.core.view

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation

/**
 * Fade This View
 *
 * @param from                alpha to start from (0f is completely transparent)
 * @param to                  alpha to end at (1f is completely opaque)
 * @param duration            duration of animation
 * @param isReverse           is animation reverse (default = false)
 * @param listener            listener
 */
fun View.fadeAnimation(
    from: Float = 0f,
    to: Float = 1f,
    duration: Int = 500,
    isReverse: Boolean = false,
    listener: Animation.AnimationListener? = null
): Animation = (if (isReverse) AlphaAnimation(to, from) else AlphaAnimation(from, to)).apply {
    // With isReverse the alpha runs from to back to from, so the defaults fade from 1f to 0f.
    // Duration is in milliseconds.
    this@apply.duration = duration.toLong()
    // Keeps the end alpha once finished. Without this the view snaps back to its starting alpha.
    fillAfter = true
}.also { a ->
    startAnimation(a)
    listener?.let(a::setAnimationListener)
}

/**
 * Value Animation
 *
 * @param from                Number from this value
 * @param to                  Number to this value
 * @param duration            duration of animation
 * @param listener            listener
 */
fun View.valueAnimation(
    from: Float,
    to: Float,
    duration: Int = 500,
    listener: ValueAnimator.AnimatorUpdateListener
): ValueAnimator = ValueAnimator.ofFloat(from, to).apply {
    this@apply.duration = duration.toLong()
    addUpdateListener(listener)
    // Starts immediately. The running animator is returned so the caller can cancel it.
    start()
}
