@file:OptIn(InternalCoroutinesApi::class)

package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.resumeCancellableWith

/**
 * Creates the coroutine, routes it through its context's interceptor and starts it; a failure
 * while doing so is both reported to completion and rethrown.
 */
fun <T, R> (suspend (T) -> R).startCoroutineCancellable(
    receiver: T,
    completion: Continuation<R>,
    onCancellation: ((cause: Throwable) -> Unit)? = null
) = runSafely(completion) {
    createCoroutineUnintercepted(receiver, completion).intercepted().resumeCancellableWith(Result.success(Unit), onCancellation)
}

/**
 * Resumes the execution of the corresponding coroutine and passing [Unit] as the return value of the suspension point.
 */
fun Continuation<Unit>.resumeCancellable(continuation: Continuation<*>) =
    runSafely(continuation) {
        intercepted().resumeCancellableWith(Result.success(Unit))
    }

/**
 * Any throwable from block is reported to environment and then rethrown to the caller by
 * resumeWithException.
 */
private inline fun runSafely(environment: Continuation<*>, block: () -> Unit) {
    try {
        block()
    } catch (e: Throwable) {
        environment.resumeWithException(e)
    }
}

// Reports the failure to the continuation and rethrows it to the caller.
private fun Continuation<*>.resumeWithException(exception: Throwable) {
    resumeWith(Result.failure(exception))
    // Rethrowing after resuming means the caller sees the failure as well as the continuation.
    throw exception
}
