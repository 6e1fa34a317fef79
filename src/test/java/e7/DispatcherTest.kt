/*
 * Tests the g0_2 contract. A coroutine on a dispatcher that needs dispatching must run only
 * through dispatch, and one that doesn't must resume inline. toString must give the simple class
 * name and the hex identity hash. limitedParallelism must cap concurrent blocks and reject 0.
 */
package e7

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.startCoroutine
import kotlin.coroutines.suspendCoroutine

class DispatcherTest {
    /**
     * Keeps the dispatched blocks instead of running them, so each test runs the coroutine's steps
     * by hand; needed fixes the answer of isDispatchNeeded.
     */
    private class Recording(private val needed: Boolean) : g0_2() {
        val blocks = ArrayDeque<Runnable>()
        override fun isDispatchNeeded(context: CoroutineContext) = needed
        override fun dispatch(context: CoroutineContext, block: Runnable) {
            blocks.add(block)
        }
    }

    private var waiting: Continuation<Unit>? = null
    private var done = false

    /**
     * The coroutine suspends at once, leaving its continuation in waiting, and sets done when
     * resumed; the completion rethrows any failure through getOrThrow.
     */
    private fun start(dispatcher: g0_2) =
        suspend { suspendCoroutine<Unit> { waiting = it }; done = true }.startCoroutine(Continuation(dispatcher) { it.getOrThrow() })

    @Test
    fun coroutineResumesThroughDispatch() {
        val dispatcher = Recording(true)
        start(dispatcher)
        // Even the first step is expected to go through dispatch, so the body hasn't run yet.
        assertNull(waiting)
        dispatcher.blocks.removeFirst().run()
        waiting!!.resume(Unit)
        // The resume is dispatched too, so done stays false until the second block runs.
        assertFalse(done)
        dispatcher.blocks.removeFirst().run()
        assertTrue(done)
        // Recording's simple name, then "@", then the identity hash in hex: the same text
        // classSimpleName and hexAddress would give.
        assertEquals("Recording@" + Integer.toHexString(System.identityHashCode(dispatcher)), dispatcher.toString())
    }

    @Test
    fun coroutineResumesInlineWhenNoDispatchIsNeeded() {
        val dispatcher = Recording(false)
        start(dispatcher)
        // With no dispatch needed, both the start and this resume run the body right away, and
        // nothing is queued.
        waiting!!.resume(Unit)
        assertTrue(done)
        assertTrue(dispatcher.blocks.isEmpty())
    }

    @Test
    fun limitedParallelismRunsEveryBlockAtMostTwoAtOnce() {
        // Four threads could run more than two blocks at once if the cap failed.
        val executor = Executors.newFixedThreadPool(4)
        val pool = object : g0_2() {
            override fun dispatch(context: CoroutineContext, block: Runnable) = executor.execute(block)
        }
        val limited = pool.limitedParallelism(2)
        val running = AtomicInteger()
        val most = AtomicInteger()
        val finished = CountDownLatch(10)
        repeat(10) {
            limited.dispatch(EmptyCoroutineContext, Runnable {
                // most keeps the highest count seen, and the 20 ms sleep makes the blocks overlap.
                most.accumulateAndGet(running.incrementAndGet(), ::maxOf)
                Thread.sleep(20)
                running.decrementAndGet()
                finished.countDown()
            })
        }
        assertTrue(finished.await(10, TimeUnit.SECONDS))
        executor.shutdown()
        // Exactly 2 shows the cap was both reached and never passed.
        assertEquals(2, most.get())
        // A parallelism of 0 must be rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { pool.limitedParallelism(0) }
    }
}
