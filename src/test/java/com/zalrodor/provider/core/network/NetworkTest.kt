/*
 * Exercises the network layer end to end against a local TestServer. It covers DefaultDeserializer
 * unwrapping, the requests Get and Post build, a Repository's GET, POST, failure and
 * refused-connection paths, ZException parsing, and IRepository acting as an HttpClient
 * interceptor. Every asynchronous check drives the main looper with awaitMain, because callbacks
 * are posted there.
 */
package com.zalrodor.provider.core.network

import android.content.Context
import com.zalrodor.provider.core.TestServer
import com.zalrodor.provider.core.awaitMain
import com.zalrodor.provider.core.bases.DefaultDeserializer
import com.zalrodor.provider.core.network.methods.Get
import com.zalrodor.provider.core.network.methods.Post
import com.zalrodor.provider.core.repository.IRepository
import com.zalrodor.provider.core.repository.Repository
import com.zalrodor.provider.core.repository.RepositoryCallback
import com.zalrodor.provider.core.repository.ZException
import com.zalrodor.provider.core.repository.call
import kotlinx.coroutines.Dispatchers
import okhttp3.MediaType
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.IOException
import java.net.ServerSocket
import kotlin.coroutines.ContinuationInterceptor

@RunWith(RobolectricTestRunner::class)
class NetworkTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun `DefaultDeserializer gives the data element, else the whole object, and reads null as an empty object`() {
        val deserializer: Deserializer = DefaultDeserializer()
        assertEquals("""{"id":1}""", deserializer.deserialize("""{"data":{"id":1},"meta":{}}"""))
        // A data element that is not an object still comes back as JSON text, quotes included.
        assertEquals("\"text\"", deserializer.deserialize("""{"data":"text"}"""))
        assertEquals("""{"id":1}""", deserializer.deserialize("""{"id":1}"""))
        assertEquals("{}", deserializer.deserialize(null))
    }

    @Test
    fun `Get and Post build a request with the URL, every header, the verb from the class name and the JSON body`() {
        val get = Get("http://127.0.0.1/users").apply { header = hashMapOf("A" to "1", "B" to "2") }.build()
        assertEquals("GET", get.method())
        assertEquals("http://127.0.0.1/users", get.url().toString())
        assertEquals("1", get.header("A"))
        assertEquals("2", get.header("B"))

        val post = Post("http://127.0.0.1/users", """{"name":"x"}""").apply { header = hashMapOf("A" to "1") }.build()
        assertEquals("POST", post.method())
        assertEquals("1", post.header("A"))
        // Post sends its body as UTF-8 JSON, and the body is written into a buffer to read it
        // back.
        assertEquals("application/json; charset=utf-8", post.body()!!.contentType().toString())
        assertEquals("""{"name":"x"}""", Buffer().also { post.body()!!.writeTo(it) }.readUtf8())
    }

    /**
     * Acts as its own callback, so fetch can record whichever outcome arrives. getDeserialize
     * hands the text on unchanged, and the tests expect a non-null body to make the repository
     * POST.
     */
    private class UserRepository(
        context: Context, url: String, private val body: String? = null, private val token: String? = null
    ) : Repository<String>(context, url), RepositoryCallback<String> {
        var result: String? = null
        var failure: ZException? = null

        override fun getBody() = body
        override fun getAuthorization() = token
        override fun getDeserialize(body: String) = body
        override fun onResponse(result: String?) {
            this.result = result
        }

        override fun onFailure(ex: ZException) {
            failure = ex
        }

        /**
         * Blocks the test by running the main looper until onResponse or onFailure has fired,
         * timing out after five seconds.
         */
        fun fetch() = apply {
            enqueue(this)
            awaitMain { result != null || failure != null }
        }
    }

    @Test
    fun `a Repository GET hands on the data object of a 2xx answer, or the whole body without one`() {
        TestServer(200, """{"data":{"id":7},"meta":{}}""").use { server ->
            assertEquals("""{"id":7}""", UserRepository(context, server.url).fetch().result)
            val received = server.take()
            assertEquals("GET", received.method)
            // With no token, no Authorization header is sent.
            assertNull(received.authorization)
        }
        // 201 counts as success too, and without a data element the whole body is handed on.
        TestServer(201, """{"id":8}""").use { server ->
            assertEquals("""{"id":8}""", UserRepository(context, server.url).fetch().result)
        }
    }

    @Test
    fun `a Repository with a body POSTs it with its Authorization header`() {
        TestServer(200, """{"data":{}}""").use { server ->
            UserRepository(context, server.url, """{"name":"x"}""", "Bearer t").fetch()
            val received = server.take()
            assertEquals("POST", received.method)
            assertEquals("Bearer t", received.authorization)
            assertEquals("""{"name":"x"}""", received.body)
        }
    }

    @Test
    fun `a Repository hands a non-2xx answer to onFailure as the ZException of its body`() {
        // The error fields are read from the body's meta object.
        TestServer(404, """{"meta":{"code":404,"error_type":"not_found","error_message":"No user"}}""").use { server ->
            val failure = UserRepository(context, server.url).fetch().failure!!
            assertEquals("not_found", failure.type)
            assertEquals("No user", failure.message)
            assertEquals(404, failure.code)
        }
    }

    @Test
    fun `a refused connection reaches the Repository's onFailure with its IOException as the cause`() {
        // Binds a free port and closes it at once, so nothing is listening and the connection is
        // refused.
        val port = ServerSocket(0).use { it.localPort }
        assertTrue(UserRepository(context, "http://127.0.0.1:$port/").fetch().failure!!.cause is IOException)
    }

    @Test
    fun `ZException reads meta or the top level, and keeps its defaults where fields or the body are missing`() {
        // There is no meta here, so type and message are read from the top level.
        val top = ZException.buildThrowable("""{"error_type":"auth","error_message":"Denied"}""")
        assertEquals("auth", top.type)
        assertEquals("Denied", top.message)
        // localizationMessage falls back to message until it is set.
        assertEquals("Denied", top.localizationMessage)
        // -100 is the code kept when the body gives none.
        assertEquals(-100, top.code)

        // An empty body and an empty meta both leave type and message at their defaults.
        val empty = ZException.buildThrowable("")
        assertEquals("unknown", empty.type)
        assertEquals("unknown error", empty.message)
        assertEquals("unknown", ZException.buildThrowable("""{"meta":{}}""").type)
        empty.localizationMessage = "Localized"
        assertEquals("Localized", empty.localizationMessage)
    }

    /**
     * Records each HttpClient outcome in its own field so the test can tell which one fired.
     */
    private class Outcome : HttpClientCallback {
        var success: String? = null
        var failure: Int? = null
        var exception: Exception? = null

        override fun onSuccess(code: Int, body: String?) {
            success = body
        }

        override fun onFailure(code: Int, body: String?) {
            failure = code
        }

        override fun onException(ex: Exception) {
            exception = ex
        }
    }

    /**
     * An IRepository has the same execute and throwable pair as Interceptor. This one turns every
     * answer into a 200 with a fixed body, and swaps every failure for its own exception while
     * keeping the original.
     */
    private class RewritingRepository : IRepository {
        var seen: Throwable? = null

        override fun execute(oldResponse: Response?): Response? = oldResponse!!.newBuilder()
            .code(200).body(ResponseBody.create(MediaType.parse("application/json"), """{"rewritten":true}""")).build()

        override fun throwable(oldThrowable: Throwable?): Throwable? {
            seen = oldThrowable
            return IllegalStateException("intercepted")
        }
    }

    @Test
    fun `IRepository call gives a new client that passes every answer and failure through the repository`() {
        val repository = RewritingRepository()
        // The server answers 500, yet onSuccess must fire, because the rewrite happens before
        // isSuccessful is checked.
        TestServer(500, """{"rewritten":false}""").use { server ->
            val outcome = Outcome()
            repository.call { client ->
                client.method = Get(server.url)
                client.get(outcome)
            }
            awaitMain { outcome.success != null || outcome.failure != null }
            assertEquals("""{"rewritten":true}""", outcome.success)
        }

        val port = ServerSocket(0).use { it.localPort }
        val outcome = Outcome()
        // Nothing listens on this port, so the IOException goes through throwable before reaching
        // onException.
        repository.call { it.method = Get("http://127.0.0.1:$port/"); it.get(outcome) }
        awaitMain { outcome.exception != null }
        assertTrue(repository.seen is IOException)
        assertEquals("intercepted", outcome.exception!!.message)
        // The repository's own scope runs on Dispatchers.IO.
        assertSame(Dispatchers.IO, repository.repositoryScope.coroutineContext[ContinuationInterceptor])
    }
}
