/*
 * Prints, rather than asserts, how a ButtonProgress from the example layout behaves. It shows the
 * caption and its colour, the swap between caption and spinner around progress, and the label's
 * typeface after Font.Bold is pumped over the whole view tree.
 */
package com.zalrodor.provider.core.example

import android.view.View
import android.widget.TextView
import com.zalrodor.provider.core.R
import com.zalrodor.provider.core.idleFor
import com.zalrodor.provider.core.startActivity
import com.zalrodor.provider.core.view.ButtonProgress
import com.zalrodor.provider.core.view.Font
import com.zalrodor.provider.core.view.ViewPumper
import com.zalrodor.provider.core.view.toTypeface
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * An app's screen under Robolectric: a layout with a ButtonProgress, its progress, and a font
 * pumped over its views. Run it with the README's example command.
 */
@RunWith(RobolectricTestRunner::class)
class ButtonProgressExample {
    private fun shown(view: View) = if (view.visibility == View.VISIBLE) "shown" else "hidden"

    @Test
    fun run() {
        val activity = startActivity(R.layout.activity_example)
        val button = activity.findViewById<ButtonProgress>(R.id.button)!!
        // Child 0 is the spinner and child 1 the caption, the same order ViewTest relies on.
        val spinner = button.getChildAt(0)
        val caption = button.getChildAt(1) as TextView
        println("caption: \"${caption.text}\" in #%08X, spinner ${shown(spinner)}".format(caption.currentTextColor))

        button.startProgress()
        // Advances the paused main looper so the swap has finished before the views are read.
        idleFor(600)
        println("after startProgress: caption ${shown(caption)}, spinner ${shown(spinner)}, clickable ${button.isClickable}")

        button.stopProgress()
        idleFor(600)
        println("after stopProgress: caption ${shown(caption)}, spinner ${shown(spinner)}, clickable ${button.isClickable}")

        ViewPumper.pump(caption.rootView, Font.Bold)
        val label = activity.findViewById<TextView>(R.id.label)!!
        // This is an identity comparison, so it prints true only when the label holds the very
        // typeface toTypeface returns.
        println("after pump(Font.Bold): label \"${label.text}\" has the bold font: ${label.typeface === Font.Bold.toTypeface(activity)}")
    }
}
