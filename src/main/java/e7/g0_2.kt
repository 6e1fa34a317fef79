/*
 * Acts as the coroutine context's ContinuationInterceptor. Every intercepted continuation is
 * wrapped in a DispatchedContinuation bound to this object, and subclasses decide where blocks run
 * by implementing dispatch.
 */
package e7

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.AbstractCoroutineContextKey
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.internal.DispatchedContinuation

public abstract class g0_2 : AbstractCoroutineContextElement(ContinuationInterceptor), ContinuationInterceptor {

    public open fun isDispatchNeeded(context: CoroutineContext): Boolean = true


    public open fun limitedParallelism(parallelism: Int): g0_2 {
        j7.checkParallelism(parallelism)
        return j7.LimitedDispatcher(this, parallelism)
    }

    final override fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T> {
        return DispatchedContinuation(this, continuation)
    }
    /**
     * The cast relies on the continuation having come from interceptContinuation above.
     */
    final override fun releaseInterceptedContinuation(continuation: Continuation<*>) {
        (continuation as DispatchedContinuation<*>).release()
    }

    abstract fun dispatch(context: CoroutineContext, block: Runnable)

    /**
     * Registered under the ContinuationInterceptor key. The lambda returns null when the context's
     * interceptor is not a g0_2, so a lookup by Key finds only instances of this class.
     */
    @OptIn(ExperimentalStdlibApi::class)
    companion object Key : AbstractCoroutineContextKey<ContinuationInterceptor, g0_2>(
        ContinuationInterceptor,
        { it as? g0_2 })

    public override fun toString(): String =
        "${classSimpleName(this)}@${hexAddress(this)}"
}
