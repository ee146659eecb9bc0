/*
 * Checks the resource, formatting, display and image-loading extensions. Images are checked by
 * their pixels under native graphics. A solid red PNG served by TestServer, or a colour drawable,
 * is loaded into a 16 by 16 ImageView, and the test waits until a bitmap appears.
 */
package com.zalrodor.provider.core.view

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.widget.ImageView
import android.widget.LinearLayout
import com.zalrodor.provider.core.R
import com.zalrodor.provider.core.TestServer
import com.zalrodor.provider.core.awaitMain
import com.zalrodor.provider.core.startActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowBuild
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class ResourceTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun `a resource is found by name and type, and 0 stands for none`() {
        assertEquals(R.raw.sample, context.getIdentifierOfResource("sample", "raw"))
        // Zero is Android's identifier for a resource that does not exist.
        assertEquals(0, context.getIdentifierOfResource("missing", "raw"))
    }

    @Test
    fun `readResource gives a raw resource's text`() {
        // The file's trailing newline is kept.
        assertEquals("Hello raw\n", context.readResource(R.raw.sample))
    }

    @Test
    fun `toCurrency groups the amount and adds its affixes with spaces`() {
        assertEquals("1,234,567", 1234567L.toCurrency())
        // The result is the prefix, a space, the grouped number, a space, then the suffix.
        assertEquals("$ 1,234 USD", 1234L.toCurrency("USD", "$"))
        // Without a prefix, the leading space stays.
        assertEquals(" 1,234 Rial", 1234L.toCurrency("Rial"))
    }

    @Test
    @Config(qualifiers = "xhdpi")
    fun `toPixel multiplies dp by the display density`() {
        // xhdpi has a density of 2, so 10 dp is 20 px.
        assertEquals(20, 10.toPixel())
    }

    @Test
    fun `isEmulator tells an emulator's build from a device's`() {
        assertFalse(Build().isEmulator())
        // isEmulator treats this generic SDK fingerprint as an emulator.
        ShadowBuild.setFingerprint("generic/sdk_phone/generic:15")
        assertTrue(Build().isEmulator())
    }

    private fun png(): ByteArray {
        val image = BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB)
        // Every pixel is red, so any sampled point should read Color.RED.
        for (x in 0 until 16) for (y in 0 until 16) image.setRGB(x, y, 0xFF0000)
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    private fun shown(load: ImageView.() -> Unit): android.graphics.Bitmap {
        val activity = startActivity()
        // Fixed layout params give the view a size to draw into.
        val image = ImageView(activity).apply { layoutParams = LinearLayout.LayoutParams(16, 16) }
        activity.setContentView(LinearLayout(activity).apply { addView(image) })
        image.load()
        // Loading is asynchronous, so the test waits for the drawable to become a bitmap.
        awaitMain { image.drawable is BitmapDrawable }
        return (image.drawable as BitmapDrawable).bitmap
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun `load shows the image from a URL, circle-cropped when asked`() {
        TestServer(200, png()).use { server ->
            val plain = shown { load(server.url) }
            assertEquals(Color.RED, plain.getPixel(0, 0))
            // The server answers every path, so this second URL serves the same image.
            val circle = shown { load(server.url + "circle", isCircle = true) }
            assertEquals(Color.RED, circle.getPixel(8, 8))
            // The corner falls outside the circle and is transparent, while the centre keeps the
            // colour.
            assertEquals(0, Color.alpha(circle.getPixel(0, 0)))
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun `load shows a drawable, circle-cropped when asked`() {
        val circle = shown { load(ColorDrawable(Color.BLUE), isCircle = true) }
        assertEquals(Color.BLUE, circle.getPixel(8, 8))
        assertEquals(0, Color.alpha(circle.getPixel(0, 0)))
    }
}
