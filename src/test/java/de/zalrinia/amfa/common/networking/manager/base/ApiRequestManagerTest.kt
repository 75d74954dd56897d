/*
 * Runs ApiRequestManager against a real HttpServer on a free loopback port, where every path
 * answers with the status held in the status field. The Requests subclass turns the success, error
 * and empty callbacks into one returned value. The event handlers record network events throughout
 * each test. Each test sets the status, sends a Retrofit call built by ApiServiceFactory and
 * inspects the returned value and the recorded events.
 */
package de.zalrinia.amfa.common.networking.manager.base

import com.sun.net.httpserver.HttpServer
import de.zalrinia.amfa.common.networking.manager.base.error.ApiError
import de.zalrinia.amfa.common.networking.manager.base.event.PrimaryNetworkEvent
import de.zalrinia.amfa.common.networking.manager.base.event.SecondaryNetworkEvent
import de.zalrinia.amfa.common.util.EventBusHelper
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Call
import retrofit2.http.GET

/**
 * How ApiRequestManager hands failed and empty answers to its callers, and which network events
 * it posts on the way.
 */
@RunWith(RobolectricTestRunner::class)
class ApiRequestManagerTest {

    interface TestApi {
        @GET("value")
        fun value(): Call<String>

        @GET("nothing")
        fun nothing(): Call<Void>
    }

    private class Requests : ApiRequestManager() {
        /**
         * Success gives a "success: " string and an error gives the object passed to the error
         * callback. The empty callback is passed only when withOnEmpty is set. After ten seconds
         * the string "no answer" comes back, so a cast to ApiError fails.
         */
        fun <T> answer(apiCall: () -> Call<T>, withOnEmpty: Boolean = false): Any {
            val answers = LinkedBlockingQueue<Any>()
            enqueueRequest(apiCall, { answers.put("success: $it") }, { answers.put(it) },
                if (withOnEmpty) ({ answers.put("empty") }) else null)
            return answers.poll(10, TimeUnit.SECONDS) ?: "no answer"
        }
    }

    private lateinit var server: HttpServer
    /**
     * Written by the test thread and read by the server's handler thread.
     */
    @Volatile private var status = 200
    /**
     * Events may be added from another thread while the test reads the list.
     */
    private val networkEvents = CopyOnWriteArrayList<Any>()

    fun onEvent(event: PrimaryNetworkEvent) { networkEvents.add(event) }

    fun onEvent(event: SecondaryNetworkEvent) { networkEvents.add(event) }

    @Before
    fun startServer() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            if (status == 204) {
                // A length of -1 tells HttpServer the response has no body.
                exchange.sendResponseHeaders(204, -1)
            } else {
                val body = "answer".toByteArray()
                exchange.sendResponseHeaders(status, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
        }
        server.start()
        EventBusHelper.register(this)
    }

    @After
    fun stopServer() {
        EventBusHelper.unregister(this)
        server.stop(0)
    }

    /**
     * The base URL ends in a slash so that the relative paths of TestApi resolve below it.
     */
    private fun api(port: Int = server.address.port) =
        ApiServiceFactory("http://127.0.0.1:$port/").createService(TestApi::class)

    @Test
    fun serverErrorsReachOnErrorAndOnly500And503PostAnEvent() {
        assertEquals("success: answer", Requests().answer({ api().value() }))

        for (code in listOf(500, 503, 404)) {
            status = code
            val error = Requests().answer({ api().value() }) as ApiError
            assertEquals(code, error.statusCode)
            assertFalse(error.isIoFailure)
        }
        // Exactly two secondary events in all: one each for 500 and 503, none for the success or
        // the 404, and no primary event.
        assertEquals(listOf(SecondaryNetworkEvent::class, SecondaryNetworkEvent::class), networkEvents.map { it::class })
    }

    @Test
    fun emptyAnswerIsAnErrorUnlessTheCallerTakesEmptyAnswers() {
        status = 204
        assertEquals("empty", Requests().answer({ api().nothing() }, withOnEmpty = true))
        // Without an empty callback, the 204 answer comes back as an ApiError carrying 200.
        assertEquals(200, (Requests().answer({ api().nothing() }) as ApiError).statusCode)
    }

    @Test
    fun unreachableServerIsAnIoFailureWithoutNetworkEvent() {
        // The socket is bound to a free port and closed at once, leaving a port with nothing
        // listening on it.
        val closedPort = ServerSocket(0).use { it.localPort }

        val error = Requests().answer({ api(closedPort).value() }) as ApiError

        assertTrue(error.isIoFailure)
        assertTrue(networkEvents.isEmpty())
    }
}
