package com.zalrodor.provider.core.view

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/**
 * Get resource id from resource name
 * @param [name] The name of the resource
 * @param [type] The type of the resource like raw, drawable and ...
 */
fun Context.getIdentifierOfResource(name: String, type: String): Int {
    // Returns 0 when no resource of that name and type exists in this package, so check for 0
    // before using the id.
    return resources.getIdentifier(name, type, packageName)
}

/**
 * Convert Long to currency
 * @param [suffix] The end of value
 * @param [prefix] The start of value
 */
fun Long.toCurrency(suffix: String = "", prefix: String = ""): String {
    // Rounds to whole units with locale grouping, e.g. 1234567 gives "1,234,567" in an English
    // locale.
    var valueString = String.format("%1\$,.0f", this.toDouble())
    if (suffix.isNotEmpty() || prefix.isNotEmpty()) {
        // Spaces are always added on both sides once either affix is set, e.g. suffix "Rial" alone
        // gives " 1,234 Rial" with a leading space.
        valueString = "$prefix $valueString $suffix"
    }
    return valueString
}

/**
 * The Glide Extensions
 * @param [url] The url of image
 * @param [isCircle] To cropping Circle
 */
fun ImageView.load(url: String?, isCircle: Boolean = false) {
    Glide.with(context).load(url).apply {
        if (isCircle) {
            // The builder is handed to into() whether or not the circle crop was added.
            apply(RequestOptions.circleCropTransform())
        }
    }.into(this)
}

/**
 * The Glide Extensions
 * @param [drawable] The drawable to show
 * @param [isCircle] If you want the round image
 */
fun ImageView.load(drawable: Drawable, isCircle: Boolean = false) {
    Glide.with(context).load(drawable).apply {
        if (isCircle) {
            apply(RequestOptions.circleCropTransform())
        }
    }.into(this)
}

/**
 * Check the device is emulator or not
 */
fun Build.isEmulator(): Boolean {
    // Any single match counts as an emulator.
    return (Build.FINGERPRINT.startsWith("generic")
            || Build.FINGERPRINT.startsWith("unknown")
            || Build.MODEL.contains("google_sdk")
            || Build.MODEL.contains("Emulator")
            || Build.MODEL.contains("Android SDK built for x86")
            || Build.MANUFACTURER.contains("Genymotion")
            || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
            || "google_sdk" == Build.PRODUCT)
}

/**
 * Read content of resource file
 * @param [resourceId] The id of resource
 */

fun Context.readResource(resourceId: Int) = resources.openRawResource(resourceId)
    .bufferedReader().use { it.readText() }

/**
 * Set Click Listener with Rate Limit
 * @param [listener] Click callback
 * @param [rateLimitDuration] Rate limit Duration
 */
fun View.setOnRateLimitClickListener(
    rateLimitDuration: Int = 2,
    listener: OnClickRateLimitListener
) {
    // The limit is set on the listener before it is registered, so the first click already uses
    // it.
    listener.setRateLimit(rateLimitDuration)

    setOnClickListener(listener)
}

/**
 * Extension function to convert dp to pixels.
 */
fun Int.toPixel(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()
