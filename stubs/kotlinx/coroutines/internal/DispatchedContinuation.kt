// Stand-in for kotlinx-coroutines' internal DispatchedContinuation, written from e7.g0_2's calls
// alone: that library's class takes another dispatcher type.
package kotlinx.coroutines.internal

import e7.g0_2
import kotlin.coroutines.Continuation

/** Hands each resumption to [dispatcher] when it needs a dispatch, else resumes at once. */
class DispatchedContinuation<T>(private val dispatcher: g0_2, continuation: Continuation<T>) : Continuation<T> {
    private var continuation: Continuation<T>? = continuation
    override val context = continuation.context

    override fun resumeWith(result: Result<T>) {
        val next = continuation!!
        // Undispatched resumes run directly here; the library routes them through its unconfined
        // event loop.
        if (dispatcher.isDispatchNeeded(context)) dispatcher.dispatch(context, Runnable { next.resumeWith(result) })
        else next.resumeWith(result)
    }

    /** Called when the coroutine is done: frees the continuation. */
    fun release() {
        continuation = null
    }
}
