/*
 * Runs HTTPS REST calls on a shared cached thread pool while the caller blocks for the result.
 * runRequest submits sendRequest to the executor and records its Future in futureMap under the
 * request's url, so cancelRequest on another thread can interrupt it; the entry is dropped when
 * the call ends. sendRequest builds the URL and opens an HttpsURLConnection, then applies headers,
 * the optional SSL factory and the parameters by method. It then reads the status, the headers and
 * a size-capped body into a BCRestResponse. Failures surface as BCRestHttpRequestException.
 */
package at.privatra.sdk.network

import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStream
import java.io.OutputStreamWriter
import java.net.URL
import java.net.URLEncoder
import java.util.Arrays
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

import javax.net.ssl.HttpsURLConnection

import org.json.JSONObject

internal class BCRestHttpRequestUtil {
    private companion object {
        /**
         * Shared by all instances; the pool creates threads on demand and reuses idle ones, so
         * concurrent requests do not queue for a worker.
         */
        private val executor = Executors.newCachedThreadPool(Executors.defaultThreadFactory())
        /**
         * Keyed by request url, null included, so two requests in flight with the same url share
         * one slot and the later registration hides the earlier one from cancelRequest. Every
         * access is synchronized on the map itself.
         */
        private val futureMap = HashMap<String?, Future<BCRestResponse>>()

        /**
         * Joins entries in insertion order as key=value pairs separated by &, URL-encoding both in
         * UTF-8; a null value gives an empty value, e.g. {a=1, b=null, c="x y"} gives
         * "a=1&b=&c=x+y". A null map gives an empty string.
         */
        private fun buildQueryString(params: LinkedHashMap<String, Any?>?): String {
            val sb = StringBuilder()
            if (params != null) {
                var first = true
                for (entry in params) {
                    val key = entry.key
                    val value = entry.value

                    if (first) {
                        first = false
                    } else {
                        sb.append("&")
                    }
                    sb.append(URLEncoder.encode(key, "UTF-8"))
                    sb.append("=")
                    if (value == null) {
                        sb.append("")
                    } else {
                        sb.append(URLEncoder.encode(value.toString(), "UTF-8"))
                    }
                }
            }
            return sb.toString()
        }

        /**
         * Reads until end of stream or 1 MiB (1048576 bytes), whichever comes first, and leaves
         * any bytes past the cap unread. Each pass fills an 8192-byte chunk as far as it can and
         * trims a short one. A single chunk is returned as it is, and several are concatenated:
         * 10000 bytes give chunks of 8192 and 1808, merged into one array of 10000.
         */
        private fun readFully(ins: InputStream): ByteArray {
            var totalReadLeft = 1024 * 1024
            var firstBuff: ByteArray? = null
            var overflowBuffList: ArrayList<ByteArray>? = null
            var bufferLength = 0
            var readLength = 0
            do {
                val maxLength = Math.min(totalReadLeft, 8192)
                var buff = ByteArray(maxLength)
                var readLen = 0
                // Stops when the chunk is full (a zero-length read returns 0) or the stream ends
                // (-1); readLength keeps the last result so the outer loop can stop on -1.
                while (ins.read(
                                buff,
                                readLen,
                                Math.min(maxLength - readLen, totalReadLeft)
                            ).also { readLength = it } > 0
                ) {
                    readLen += readLength
                    totalReadLeft -= readLength
                }
                if (readLen > 0) {
                    // Keeps the running total below the largest allocatable array size before this
                    // chunk is added.
                    if (Int.MAX_VALUE - 8 - bufferLength < readLen) {
                        throw OutOfMemoryError("Required array size too large")
                    }
                    if (readLen < maxLength) {
                        buff = Arrays.copyOfRange(buff, 0, readLen)
                    }
                    bufferLength += readLen
                    if (firstBuff == null) {
                        firstBuff = buff
                    } else {
                        if (overflowBuffList == null) {
                            overflowBuffList = ArrayList<ByteArray>()
                            overflowBuffList.add(firstBuff)
                        }
                        overflowBuffList.add(buff)
                    }
                }
            } while (readLength >= 0 && totalReadLeft > 0)

            if (overflowBuffList == null) {
                firstBuff ?: return ByteArray(0)

                if (firstBuff!!.size != bufferLength) {
                    firstBuff = Arrays.copyOf(firstBuff!!, bufferLength)
                }
                return firstBuff!!
            } else {
                val totalDataLen = bufferLength
                val overflowDataBuf = ByteArray(totalDataLen)
                var copyIp = 0
                for (i in overflowBuffList.indices) {
                    // Each stored chunk is already trimmed to its data, so this copies the whole
                    // chunk; bufferLength counts down the bytes still to place.
                    val copyBytesNum = Math.min(overflowBuffList[i].size.toDouble(), bufferLength.toDouble()).toInt()
                    System.arraycopy(overflowBuffList[i], 0, overflowDataBuf, copyIp, copyBytesNum)
                    copyIp += copyBytesNum
                    bufferLength -= copyBytesNum
                }
                return overflowDataBuf
            }
        }
    }

    /**
     * One helper per instance, used only when a caller passes isSslSocketFactory = true.
     */
    private val sslSocketFactory = BCRestSSLSocketFactory()

    @Throws(BCRestHttpRequestException::class)
    private fun sendRequest(request: BCRestRequest, rootUrl: String, isSslSocketFactory: Boolean, isParamsInBody: Boolean): BCRestResponse {
        var connection: HttpsURLConnection? = null
        try {
            // Joins root and relative url with '/' and skips blank parts: root R with url "a/b"
            // gives "R/a/b", and a blank url gives just R.
            var localUrl = if (request.url != null)
                URL(listOf(rootUrl, request.url).filter { it.isNotBlank() }.joinToString("/"))
            else
                URL(rootUrl)
            // Used only in the debug log line; the body itself is written from params below.
            val dataToWrite = request.params?.toString() ?: "{}"

            // Where parameters go depends on the method: POST and PUT send them as a JSON body or
            // as a query string, GET always sends them as a query string, and DELETE does not send
            // them.
            when (request.method) {
                BCRestRequestMethod.POST, BCRestRequestMethod.PUT -> {
                    if (!isParamsInBody && request.params != null) {
                        localUrl = URL(localUrl.toString() + "?" + buildQueryString(request.params))
                    }

                    // The cast fails for a non-HTTPS URL, and that exception is caught below while
                    // connection is still null.
                    connection = localUrl.openConnection() as HttpsURLConnection
                    request.headers?.forEach { entry ->
                        connection.addRequestProperty(entry.key, entry.value)
                    }
                    // Set before connecting, so the handshake uses the factory returned for this
                    // request's certificateSpec.
                    if (isSslSocketFactory) {
                        connection.sslSocketFactory = sslSocketFactory.getSSLSocketFactory(request.certificateSpec)
                    }
                    connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8")
                    connection.requestMethod = request.method.value
                    connection.doInput = true
                    // doOutput is enabled even when params go in the query string; no body is
                    // written in that case.
                    connection.doOutput = true

                    if (isParamsInBody && request.params != null) {
                        // Serializes the params map as a JSON object; getting outputStream opens
                        // the connection and starts the request.
                        val jsonObject = JSONObject(request.params)
                        val outputStream = connection.outputStream
                        val writer = BufferedWriter(OutputStreamWriter(outputStream, "UTF-8"))
                        writer.write(jsonObject.toString())
                        writer.flush()
                        writer.close()
                        outputStream.close()
                    }
                }
                BCRestRequestMethod.GET -> {
                    if (request.params != null) {
                        localUrl = URL(localUrl.toString() + "?" + buildQueryString(request.params))
                    }

                    connection = localUrl.openConnection() as HttpsURLConnection
                    request.headers?.forEach { entry ->
                        connection.addRequestProperty(entry.key, entry.value)
                    }
                    if (isSslSocketFactory) {
                        connection.sslSocketFactory = sslSocketFactory.getSSLSocketFactory(request.certificateSpec)
                    }
                    connection.setRequestProperty("Accept-Charset", "UTF-8")
                    connection.requestMethod = request.method.value
                }
                BCRestRequestMethod.DELETE -> {
                    connection = localUrl.openConnection() as HttpsURLConnection
                    request.headers?.forEach { entry ->
                        connection.addRequestProperty(entry.key, entry.value)
                    }
                    if (isSslSocketFactory) {
                        connection.sslSocketFactory = sslSocketFactory.getSSLSocketFactory(request.certificateSpec)
                    }
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")

                    connection.requestMethod = request.method.value
                }
            }
            BCLog.d("BCRestHttpRequestUtil", dataToWrite.let {
                "API Request to ${request.method} $localUrl" +
                        " with data $it"
            })
            if (request.headers != null) {
                BCLog.d("BCRestHttpRequestUtil", "and header: ${request.headers}")
            }
            // For GET, DELETE and query-string POST or PUT, the request goes out here; when a body
            // was already written the connection is open and this call is ignored.
            connection.connect()

            // Get Response
            val bcRestResponse = BCRestResponse(connection.responseCode, connection.responseMessage)
            BCLog.d("BCRestHttpRequestUtil", "API Response with code: ${connection.responseCode}")
            if (connection.headerFields != null) {
                BCLog.d("BCRestHttpRequestUtil", "and header: ${connection.headerFields}")
            }
            bcRestResponse.responseHeader = connection.headerFields
            // Only 200 and 201 read the normal stream; any other code reads errorStream, which may
            // be null, and then responseBody stays null.
            val responseStream = if (200 == connection.responseCode || 201 == connection.responseCode)
                connection.inputStream
            else
                connection.errorStream
            if (responseStream != null) {
                val resp = String(readFully(responseStream))
                BCLog.d("BCRestHttpRequestUtil", "API Response with data: $resp")
                bcRestResponse.responseBody = resp
            }

            return bcRestResponse
        } catch (e: Exception) {
            BCLog.e("BCRestHttpRequestUtil", "makeHttpURLENCODEDRequest failed")
            // no connection was opened, so only the original message is available
            if (connection == null) {
                throw BCRestHttpRequestException(e.message)
            }
            try {
                throw BCRestHttpRequestException(connection.responseCode, connection.responseCode.toString() + " " + connection.responseMessage)
            } catch (e2: IOException) {
                // the response code itself could not be read
                throw BCRestHttpRequestException(e.message)
            }
        } finally {
            // Runs on success and failure alike, after the body has already been read into memory.
            connection?.disconnect()
        }
    }

    /**
     * Cancels, with interruption, whichever Future is currently mapped to this url, even one
     * started by another BCRestRequest with the same url; does nothing if none is mapped.
     */
    fun cancelRequest(request: BCRestRequest) {
        val requestUrl = request.url
        synchronized(futureMap) {
            if (futureMap.containsKey(requestUrl)) {
                val future = futureMap[requestUrl]
                future!!.cancel(true)
                futureMap.remove(requestUrl)
                BCLog.d("BCRestHttpRequestUtil", "request canceled: $requestUrl")
            }
        }
    }

    /**
     * Removes the entry only if it still holds this exact Future, so a call that finishes does not
     * drop a newer request registered under the same url.
     */
    private fun removeFuture(requestUrl: String?, future: Future<BCRestResponse>) {
        synchronized(futureMap) {
            if (futureMap[requestUrl] === future) {
                futureMap.remove(requestUrl)
            }
        }
    }

    @Throws(BCRestHttpRequestException::class)
    fun runRequest(request: BCRestRequest, rootUrl: String, isSslSocketFactory: Boolean = false, isParamsInBody: Boolean = false): BCRestResponse {
        val requestUrl = request.url

        // Submitted before registration, so a cancelRequest arriving in that gap finds nothing to
        // cancel.
        var future = executor.submit(Callable<BCRestResponse> {
            return@Callable sendRequest(request, rootUrl, isSslSocketFactory, isParamsInBody)
        })
        synchronized(futureMap) {
            futureMap[requestUrl] = future
        }

        val response: BCRestResponse
        // Waits at most 240000 ms (four minutes); a timeout or failure cancels the task with
        // interruption and clears its entry.
        try {
            // block here if requesting
            response = future.get(240000L, TimeUnit.MILLISECONDS)
        } catch (e: Exception) { // async exceptions
            future.cancel(true)
            removeFuture(requestUrl, future)
            // A BCRestHttpRequestException thrown by sendRequest arrives as the cause of an
            // ExecutionException and is rethrown unchanged; a timeout or interrupt has no such
            // cause and is wrapped with its own message.
            throw e.cause as? BCRestHttpRequestException ?: BCRestHttpRequestException(e.message)
        }

        removeFuture(requestUrl, future)

        return response
    }
}
