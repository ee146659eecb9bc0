/*
 * Maps each font choice to its font resource id, used by toTypeface.
 */
package com.zalrodor.provider.core.view

import androidx.annotation.FontRes
import com.zalrodor.provider.core.R

enum class Font(@FontRes val res: Int) {
    Light(R.font.light),
    Bold(R.font.bold),
    UltraLight(R.font.ultra_light),
    OCRA(R.font.ocra)
}
