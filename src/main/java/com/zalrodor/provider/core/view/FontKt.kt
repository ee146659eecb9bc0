/*
 * Loads the font resource for a Font, falling back to Typeface.DEFAULT when the lookup returns
 * null.
 */
@file:JvmName("FontKt")

package com.zalrodor.provider.core.view

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat

fun Font.toTypeface(context: Context): Typeface {
    return ResourcesCompat.getFont(context, res) ?: Typeface.DEFAULT
}
