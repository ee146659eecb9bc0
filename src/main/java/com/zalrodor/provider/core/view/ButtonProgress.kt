/*
 * A horizontal LinearLayout button that swaps its caption for an indeterminate spinner:
 * startProgress and stopProgress set progressVisibility, which fades the caption and switches the
 * two children's visibility when the fade ends. The constructors build both children and read XML
 * attributes through setAttributes, and onFinishInflate adds them; the one-argument constructor
 * calls onFinishInflate itself. The property setters write straight into the children, so
 * setAttributes must have created them before any setter runs.
 */
package com.zalrodor.provider.core.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import com.zalrodor.provider.core.R

class ButtonProgress : LinearLayout {

    private lateinit var txtCaption: TextView
    private lateinit var progressBar: ProgressBar

    @get:ColorInt
    @setparam:ColorInt
    var textColor: Int? = Color.WHITE
        set(value) {
            // Null leaves the current text colour unchanged but is still stored.
            value?.let(txtCaption::setTextColor)
            field = value
        }

    @get:ColorInt
    @setparam:ColorInt
    var progressColor: Int? = Color.WHITE
        set(value) {
            // MULTIPLY tints the spinner drawable by the colour; a null value skips the tint.
            value?.let { progressBar.indeterminateDrawable.setColorFilter(value, PorterDuff.Mode.MULTIPLY) }
            field = value
        }

    var text: String? = ""
        set(value) {
            field = value
            txtCaption.text = value
        }

    // -1 means no background resource
    @get:DrawableRes
    @setparam:DrawableRes
    var backgroundResourceId: Int? = -1
        set(value) {
            field = value
            // -1 is stored but leaves the background alone; null clears it, and any other id loads
            // that drawable.
            if (value == null || value != -1)
                background = value?.let { AppCompatResources.getDrawable(context, value) }
        }

    var progressVisibility: Boolean = false
        set(value) {
            field = value
            // Clicks are disabled while the spinner shows.
            isClickable = !value
            txtCaption.apply {
                // isReverse = true fades the caption from 1 to 0 before it is hidden; false fades
                // it from 0 to 1.
                fadeAnimation(
                    isReverse = value,
                    duration = 500,
                    listener = object : Animation.AnimationListener {
                        override fun onAnimationRepeat(animation: Animation?) = Unit
                        override fun onAnimationEnd(animation: Animation?) {
                            // Visibility switches only after the fade, so the caption stays laid
                            // out while it fades.
                            if (value) {
                                txtCaption.visibility = View.GONE
                                progressBar.visibility = View.VISIBLE
                            } else {
                                txtCaption.visibility = View.VISIBLE
                                progressBar.visibility = View.GONE
                            }
                        }

                        override fun onAnimationStart(animation: Animation?) = Unit
                    })
            }
        }

    /**
     * Shows the spinner through the progressVisibility setter.
     */
    fun startProgress() {
        progressVisibility = true
    }

    fun stopProgress() {
        progressVisibility = false
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        // Children are added spinner first, then caption, so the spinner sits left of the text.
        initView()
    }

    private fun initView() {
        addView(getProgressBar())
        addView(getTextView())
    }

    private fun setAttributes(attrs: AttributeSet?, defStyleAttr: Int = 0) {
        txtCaption = TextView(context, null, defStyleAttr)
        progressBar = ProgressBar(context)
        // Reads the ButtonProgress styleable; an exception is printed and stops reading the
        // remaining attributes, and the array is recycled afterwards.
        val arr = context?.obtainStyledAttributes(attrs, R.styleable.ButtonProgress)
        try {
            text = arr?.getString(R.styleable.ButtonProgress_android_text)
            // When no background is given, the platform's default button drawable is used.
            backgroundResourceId = arr?.getResourceId(R.styleable.ButtonProgress_android_background, android.R.drawable.btn_default)
            textColor = arr?.getColor(R.styleable.ButtonProgress_android_textColor, Color.WHITE)!!
            progressColor =
                arr.getColor(R.styleable.ButtonProgress_android_progressTint, Color.WHITE)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        arr?.recycle()
    }

    private fun getTextView() = txtCaption.apply {
        layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            setMargins(0.toPixel(), 0, 0.toPixel(), 0)
            gravity = Gravity.CENTER
        }
        gravity = Gravity.CENTER
    }

    private fun getProgressBar() = progressBar.apply {
        // The spinner is 40 by 40 after toPixel conversion, and starts hidden until progress is
        // shown.
        layoutParams = LayoutParams(40.toPixel(), 40.toPixel()).apply {
            gravity = Gravity.CENTER
        }
        visibility = View.GONE
        isIndeterminate = true
    }

    constructor(context: Context?) : this(context, null) {
        // Made in code, so no inflation adds the children: add them here.
        onFinishInflate()
    }

    @SuppressLint("CustomViewStyleable")
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        // Creates both child views and applies XML attributes. onFinishInflate adds the children
        // later, when inflated, or in the one-argument constructor.
        setAttributes(attrs)
    }

    @SuppressLint("CustomViewStyleable")
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Builds the children and reads attributes as in the two-argument constructor.
        setAttributes(attrs)
    }
}
