/*
 * Caps how many blocks run at once on another dispatcher. Both methods share the queue and the
 * running count, always under the queue's lock; a block queued at the cap waits for a busy worker.
 */
package j7

import e7.g0_2
import kotlin.coroutines.CoroutineContext

/** Refuses a parallelism below 1. */
internal fun checkParallelism(parallelism: Int) = require(parallelism >= 1) { "Expected positive parallelism level, but got $parallelism" }

/** Runs the blocks given to it on [dispatcher], never more than [parallelism] of them at once. */
class LimitedDispatcher(private val dispatcher: g0_2, private val parallelism: Int) : g0_2() {
    private val queue = ArrayDeque<Runnable>()
    private var running = 0

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        synchronized(queue) {
            queue.addLast(block)
            // At the cap no worker is started.
            if (running == parallelism) return
            running++
        }
        dispatcher.dispatch(context, Runnable { work() })
    }

    private fun work() {
        while (true) {
            // Counting down under the lock that dispatch checks under means a block queued later
            // always finds a free slot.
            val block = synchronized(queue) { queue.removeFirstOrNull() ?: run { running--; return } }
            block.run()
        }
    }
}
