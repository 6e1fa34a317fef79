package e7

/** The parts of a dispatcher's toString(). */
object n0_2 {
    fun a(any: Any): String = any.javaClass.simpleName

    fun b(any: Any): String = Integer.toHexString(System.identityHashCode(any))
}
