/*
 * Downloads a file over HTTP and passes the whole body to an ApkRepository, reporting through a
 * suspended Boolean whether a URI for the saved file came back. Each call builds its own client
 * and enqueues one request. The OkHttp callback resumes the coroutine, and cancelling the
 * coroutine cancels the request held in activeCall.
 */
package app.apk

import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import java.io.IOException
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class ApkReachabilityChecker(private val apkRepository: ApkRepository) :
    ApkDownloader {
    private var activeCall: Call? = null

    override suspend fun download(url: String): Boolean =
        suspendCancellableCoroutine { continuation ->
            val client = OkHttpClient()
            val requestUrl = if (url.startsWith("ws:")) {
                "http:" + url.substring(3)
            } else if (url.startsWith("wss:")) {
                "https:" + url.substring(4)
            } else {
                url
            }
            val parsedUrl = requestUrl.toHttpUrl()
            val request = OkHttp3Instrumentation.build(Request.Builder().url(parsedUrl))
            activeCall = OkHttp3Instrumentation.newCall(client, request).also {
                it.enqueue(object : Callback {
                    // The response is closed once read, which gives its connection back.
                    override fun onResponse(call: Call, response: Response) = response.use {
                        if (response.isSuccessful) {
                            try {
                                // The full body is read into memory before writing. Any exception
                                // while reading or writing resumes with false instead of escaping
                                // the callback thread.
                                val byteArray =
                                    checkNotNull(response.body).source().readByteArray()
                                val uri = apkRepository.writeApk(byteArray)
                                continuation.resume(
                                    uri != null
                                )
                            } catch (e: Exception) {
                                continuation.resume(false)
                            }
                        } else {
                            continuation.resume(false)
                        }
                    }

                    override fun onFailure(call: Call, e: IOException) {
                        continuation.resume(false)
                    }
                })
            }

            continuation.invokeOnCancellation {
                activeCall?.cancel()
                activeCall = null
            }
        }
}
