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
        j7.p_2.a(parallelism)
        return j7.o_2(this, parallelism)
    }

    final override fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T> {
        return DispatchedContinuation(this, continuation)
    }
    final override fun releaseInterceptedContinuation(continuation: Continuation<*>) {
        val dispatchedContinuation = continuation as DispatchedContinuation<*>
        return dispatchedContinuation.q()
    }

    abstract fun dispatch(context: CoroutineContext, block: Runnable)

    @OptIn(ExperimentalStdlibApi::class)
    companion object Key : AbstractCoroutineContextKey<ContinuationInterceptor, g0_2>(
        ContinuationInterceptor,
        { it as? g0_2 })

    public override fun toString(): String =
        "${n0_2.a(this)}@${n0_2.b(this)}"
}
