/*
 * Give an object's simple class name and its identity hash in hexadecimal.
 */
package e7

internal fun classSimpleName(any: Any): String = any.javaClass.simpleName

internal fun hexAddress(any: Any): String = Integer.toHexString(System.identityHashCode(any))
