/*
 * Declares an empty public generic interface with one type parameter V and no members to
 * implement.
 */
package a7;

public interface g_2<V> {
}
