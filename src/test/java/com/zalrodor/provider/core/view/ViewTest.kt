/*
 * Checks the view extensions and widgets under Robolectric. It covers fade and value animations,
 * ButtonProgress built from XML and from code, Font loading and ViewPumper, and the rate-limited
 * click listener. Animations and delays are advanced with idleFor on the paused main looper, so
 * each wait is a step of Robolectric's clock, not real time.
 */
package com.zalrodor.provider.core.view

import android.graphics.Typeface
import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.ProgressBar
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.zalrodor.provider.core.R
import com.zalrodor.provider.core.idleFor
import com.zalrodor.provider.core.startActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ViewTest {
    /**
     * Samples an animation's alpha a given number of milliseconds after it started.
     */
    private fun alphaAt(animation: Animation, time: Long) =
        Transformation().also { animation.getTransformation(animation.startTime + time, it) }.alpha

    @Test
    fun `fadeAnimation runs, keeps its end state and tells its listener, reversed when asked`() {
        val activity = startActivity()
        val view = View(activity).also(activity::setContentView)
        var ended = 0
        val listener = object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) = Unit
            override fun onAnimationRepeat(animation: Animation?) = Unit
            override fun onAnimationEnd(animation: Animation?) {
                ended++
            }
        }
        val fadeIn = view.fadeAnimation(duration = 300, listener = listener)
        // 400 ms covers the 300 ms animation, so the end callback has fired.
        idleFor(400)
        assertEquals(1, ended)
        // fillAfter keeps the faded-in alpha once the animation ends.
        assertTrue(fadeIn.fillAfter)
        assertEquals(1f, alphaAt(fadeIn, 300), 0f)

        val fadeOut = view.fadeAnimation(duration = 300, isReverse = true, listener = listener)
        idleFor(400)
        assertEquals(2, ended)
        // When reversed, the fade starts fully opaque and ends transparent.
        assertEquals(1f, alphaAt(fadeOut, 0), 0f)
        assertEquals(0f, alphaAt(fadeOut, 300), 0f)
    }

    @Test
    fun `valueAnimation runs from one value to the other and reports its updates`() {
        val values = mutableListOf<Float>()
        val animator = View(startActivity()).valueAnimation(2f, 8f, 200) { values += it.animatedValue as Float }
        idleFor(300)
        assertFalse(animator.isRunning)
        // The first and last updates hit the bounds exactly, and more than two updates means
        // frames in between were reported too.
        assertEquals(2f, values.first(), 0f)
        assertEquals(8f, values.last(), 0f)
        assertTrue(values.size > 2)
    }

    @Test
    fun `a ButtonProgress from layout XML shows its caption, then its spinner while it blocks clicks`() {
        val button = startActivity(R.layout.activity_example).findViewById<ButtonProgress>(R.id.button)!!
        val spinner = button.getChildAt(0) as ProgressBar
        val caption = button.getChildAt(1) as TextView
        assertEquals("Send", caption.text.toString())
        // The caption's text and colour come from the example layout's attributes.
        assertEquals(0xFFFFD600.toInt(), caption.currentTextColor)
        assertEquals(View.GONE, spinner.visibility)

        button.startProgress()
        // 600 ms lets the switch finish before the visibilities are read.
        idleFor(600)
        assertEquals(View.VISIBLE, spinner.visibility)
        assertEquals(View.GONE, caption.visibility)
        // While in progress, the button stops taking clicks.
        assertFalse(button.isClickable)

        button.stopProgress()
        idleFor(600)
        assertEquals(View.GONE, spinner.visibility)
        assertEquals(View.VISIBLE, caption.visibility)
        assertTrue(button.isClickable)
    }

    @Test
    fun `a ButtonProgress made in code holds its caption and spinner and takes text, colours and progress`() {
        // Made in code, the button still builds both children, and its text and colour setters go
        // to the caption.
        val button = ButtonProgress(startActivity()).apply {
            text = "Go"
            textColor = 0xFF000000.toInt()
            progressColor = 0xFF00FF00.toInt()
            startProgress()
        }
        assertEquals(2, button.childCount)
        assertEquals("Go", (button.getChildAt(1) as TextView).text.toString())
        assertEquals(0xFF000000.toInt(), (button.getChildAt(1) as TextView).currentTextColor)
        idleFor(600)
        assertEquals(View.VISIBLE, button.getChildAt(0).visibility)
    }

    @Test
    fun `each Font is a typeface from the font resources, and pump gives it to every text view under the root`() {
        val activity = startActivity(R.layout.activity_example)
        // The enum name is the assertion message, so a failure names the font that failed.
        Font.values().forEach { assertNotSame(it.name, Typeface.DEFAULT, it.toTypeface(activity)) }

        // Pumping from the label's parent must reach nested text views too, including the
        // TextInputLayout and the ButtonProgress caption.
        val root = activity.findViewById<View>(R.id.label)!!.parent as View
        ViewPumper.pump(root, Font.Bold)
        val bold = Font.Bold.toTypeface(activity)
        assertSame(bold, activity.findViewById<TextView>(R.id.label)!!.typeface)
        assertSame(bold, activity.findViewById<TextView>(R.id.edit)!!.typeface)
        assertSame(bold, activity.findViewById<TextInputLayout>(R.id.input)!!.typeface)
        assertSame(bold, (activity.findViewById<ButtonProgress>(R.id.button)!!.getChildAt(1) as TextView).typeface)
    }

    @Test
    fun `pump leaves a root that is not a view group unchanged`() {
        val label = TextView(startActivity())
        val before = label.typeface
        // A lone TextView root is not walked, so its typeface stays as it was.
        ViewPumper.pump(label, Typeface.MONOSPACE)
        assertSame(before, label.typeface)
    }

    @Test
    fun `a rate-limited click calls once and blocks clicks for its own listener's seconds`() {
        val activity = startActivity()
        val view = View(activity).also(activity::setContentView)
        val limits = mutableListOf<Int>()
        view.setOnRateLimitClickListener(3, object : OnClickRateLimitListener {
            override fun onClick(v: View?, rateLimit: Int) {
                limits += rateLimit
            }
        })
        // A second view with a 1-second limit checks that each listener keeps its own time.
        View(activity).setOnRateLimitClickListener(1, object : OnClickRateLimitListener {
            override fun onClick(v: View?, rateLimit: Int) = Unit
        })
        view.performClick()
        // The second click comes while the view is blocked and yields no call.
        view.performClick()
        assertEquals(listOf(3), limits)
        assertFalse(view.isClickable)

        // The view is still blocked just under 3 s and clickable again after 3.1 s, so the block
        // lasts the 3 seconds of this view's own listener.
        idleFor(2900)
        assertFalse(view.isClickable)
        idleFor(200)
        assertTrue(view.isClickable)
        view.performClick()
        assertEquals(listOf(3, 3), limits)
    }
}
