package j7

object p_2 {
    /** Refuses a parallelism below 1. */
    fun a(parallelism: Int) = require(parallelism >= 1) { "Expected positive parallelism level, but got $parallelism" }
}
