package com.zalrodor.provider.core.view

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.google.android.material.textfield.TextInputLayout

/**
 * To change the typeface of views for init font wrapper
 * @see Font
 */
internal class ViewPumper {

    companion object {

        /**
         * To change typeface of all view
         * @param [view] Parent view typically is Root View
         * @param [font] Font config
         */
        fun pump(view: View, font: Font) = pump(view, font.toTypeface(view.context))

        /**
         * To change typeface of all view
         * @param [view] Parent view typically is Root View
         * @param [typeface] Font style
         */
        fun pump(view: View, typeface: Typeface) {
            // A root that is not a ViewGroup is left unchanged.
            if (view is ViewGroup) find(view, typeface)
        }

        /**
         * Find all of view in ViewGroup and change the typeface
         *
         * @param [viewGroup] View have child
         * @param [typeface] Font Style
         */
        private fun find(viewGroup: ViewGroup, typeface: Typeface) {

            // Children are visited depth-first, nested groups before later siblings.
            val childCount = viewGroup.childCount

            (0..childCount).forEach {

                // Get a view
                val child = viewGroup.getChildAt(it)

                // The child is ViewGroup
                if (child is ViewGroup) find(child, typeface)

                // The child is a TextView
                if (child is TextView) {
                    child.typeface = typeface
                }

                // The child is TextInputLayout
                if (child is TextInputLayout) {
                    // TextInputLayout is a ViewGroup, not a TextView, so it needs its own check
                    // after its children were already handled.
                    child.typeface = typeface
                }
            }
        }
    }

}
