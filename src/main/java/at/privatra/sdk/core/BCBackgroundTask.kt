/*
 * Runs handleBackground on a given executor, then posts the outcome to the main thread. There,
 * handleError receives any thrown Exception and handleResult receives a non-null result. A
 * subclass supplies the three handlers and starts the work with executeOnExecutor.
 */
package at.privatra.sdk.core

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

abstract class BCBackgroundTask<Params, Progress, Result> {

    private val mainHandler = Handler(Looper.getMainLooper())

    companion object {

        // The LinkedBlockingQueue is unbounded, so the pool never grows past its five core
        // threads; at most five tasks run at once and the rest wait in the queue.
        private val threadPoolExecutor = ThreadPoolExecutor(
                5,
                128,
                1,
                TimeUnit.SECONDS,
                LinkedBlockingQueue()
        )

        @JvmField
        val THREAD_POOL_EXECUTOR: Executor = threadPoolExecutor
    }

    private var exception: Exception? = null

    protected abstract fun handleResult(result: Result?)
    protected abstract fun handleError(exception: Exception)
    @Throws(Exception::class)
    protected abstract fun handleBackground(vararg params: Params?): Result?


    private fun deliverResult(result: Result?) {
        // A null result with no exception calls neither handler.
        val e = exception
        if(e != null) {
            handleError(e);
        } else if(result != null) {
            handleResult(result);
        }
    }

    private fun runInBackground(params: Array<out Params>) {
        val resultInBackground = try {
            handleBackground(*params)
        } catch (e: Exception) {
            exception = e
            null
        }
        mainHandler.post(
                Runnable { deliverResult(resultInBackground) }
        )
    }

    fun executeOnExecutor(executor: Executor, vararg params: Params) {
        executor.execute(Runnable {
            runInBackground(params)
        })
    }
}
