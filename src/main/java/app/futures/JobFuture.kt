/*
 * Adapts a coroutine Job into a ListenableFuture backed by a SettableFuture. The result value
 * comes only from complete(). The job's completion handler can fail or cancel the future, and on
 * normal completion it requires that the future was already set. Every Future and listener call
 * goes straight to the underlying future, so cancelling through it does not cancel the job.
 */
package app.futures

import androidx.work.impl.utils.futures.SettableFuture
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job

class JobFuture<R> : ListenableFuture<R> {

    constructor(job: Job, underlying: SettableFuture<R> = SettableFuture.create()) {
        this.job = job

        // Mirrors the job's outcome onto the underlying future
        job.invokeOnCompletion { it: Throwable? ->
            when (it) {
                // Normal completion throws IllegalArgumentException from the handler unless
                // complete() was called first.
                null -> require(underlying.isDone)
                is CancellationException -> underlying.cancel(true)
                else -> underlying.setException(it.cause ?: it)
            }
        }

        this.future = underlying
    }

    private val job: Job

    private val future: SettableFuture<R>

    override fun get(): R {
        return future.get()
    }

    override fun addListener(runnable: Runnable?, executor: Executor?) {
        future.addListener(runnable, executor)
    }

    override fun cancel(mayInterruptIfRunning: Boolean): Boolean {
        return future.cancel(mayInterruptIfRunning)
    }

    override fun get(timeout: Long, unit: TimeUnit?): R {
        return future.get(timeout, unit)
    }

    override fun isCancelled(): Boolean {
        return future.isCancelled()
    }

    override fun isDone(): Boolean {
        return future.isDone()
    }

    fun complete(result: R) {
        future.set(result)
    }

}
