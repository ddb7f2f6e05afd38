/*
 * Starts suspending blocks at once in the calling thread rather than through a dispatcher.
 * startCoroutineUndispatched reports the result or exception by resuming the completion, while
 * invokeInScope returns the value or COROUTINE_SUSPENDED, or throws.
 */
package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

import kotlin.coroutines.jvm.internal.g_2

import kotlinx.coroutines.internal.b0_2
import kotlinx.coroutines.internal.w_2

import td.n1_2
import td.v_2

/**
 * Runs the block in the current thread with the completion's thread context applied,
 * and resumes the completion unless the block suspended.
 */
fun <T, R> (suspend (T) -> R).startCoroutineUndispatched(receiver: T, completion: Continuation<R>) {
    val actualCompletion = g_2.a(completion)
    val value = try {
        val context = completion.context
        val oldValue = b0_2.c(context, null)
        try {
            (this as Function2<T, Continuation<R>, Any?>).invoke(receiver, actualCompletion)
        } finally {
            // This runs in finally so that the value saved from b0_2.c is handed back to b0_2.a
            // even when the block throws.
            b0_2.a(context, oldValue)
        }
    } catch (e: Throwable) {
        actualCompletion.resumeWith(Result.failure(e))
        return
    }
    // COROUTINE_SUSPENDED means the block will resume the completion itself later, so resuming
    // here as well would resume it twice.
    if (value !== COROUTINE_SUSPENDED) {
        actualCompletion.resumeWith(Result.success(value as R))
    }
}

/**
 * Invokes block as a suspending function in the scope.
 */
fun <T, R> invokeInScope(
    scope: w_2<T>,
    receiver: R,
    block: Function2<R, Continuation<T>, Any?>
): Any? {
    val result = try {
        block(receiver, scope)
    } catch (e: Throwable) {
        // A thrown exception becomes a v_2 value and goes through scope.R like a normal result,
        // and it is rethrown below only if the state that comes back is a v_2.
        v_2(e, false)
    }
    if (result === kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED) return kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
    val state = scope.R(result)
    return if (state === n1_2.b) kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED else
        if (state is v_2) throw state.a else n1_2.h(state)
}
