/*
 * Helpers shared by the Robolectric tests: an activity starter, main-looper drivers for
 * clock-based and real-time waits, and a local HTTP server that records what it receives. Network
 * tests pair TestServer with awaitMain, because HttpClient reads the answer on a background thread
 * and only then posts to the main looper.
 */
package com.zalrodor.provider.core

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.sun.net.httpserver.HttpServer
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.Closeable
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** Starts an activity in a Material theme, showing [layout] when one is given. */
fun startActivity(layout: Int? = null): AppCompatActivity {
    val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
    // The theme goes on before setup so that views inflated during creation find Material
    // attributes.
    controller.get().setTheme(R.style.Theme_MaterialComponents_Light_NoActionBar)
    return controller.setup().get().apply { layout?.let { setContentView(it) } }
}

/** Runs the main looper's tasks due in the next [millis] milliseconds of Robolectric's clock. */
fun idleFor(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

/** Runs the main looper until [done] holds, for at most five seconds of real time. */
fun awaitMain(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        // The short sleep lets background threads make progress between idles.
        Thread.sleep(10)
    }
}

/** An HTTP server on 127.0.0.1 that answers every request with [status] and [body]. */
class TestServer(status: Int, body: ByteArray) : Closeable {
    constructor(status: Int, body: String) : this(status, body.toByteArray())

    class Received(val method: String, val authorization: String?, val body: String)

    val received = LinkedBlockingQueue<Received>()

    /**
     * Port 0 lets the system pick a free port, and url below reads the one it got.
     */
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/") { exchange ->
            val text = exchange.requestBody.readBytes().decodeToString()
            // The handler runs on the server's thread, so requests go into a thread-safe queue
            // that the test thread reads.
            received.add(Received(exchange.requestMethod, exchange.requestHeaders.getFirst("Authorization"), text))
            exchange.sendResponseHeaders(status, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        start()
    }

    val url = "http://127.0.0.1:${server.address.port}/"

    /**
     * Throws if nothing arrived within five seconds.
     */
    fun take(): Received = received.poll(5, TimeUnit.SECONDS)!!

    override fun close() = server.stop(0)
}
