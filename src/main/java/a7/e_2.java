/*
 * Joins g_2 and u6.a_2 over one value type and adds a no-argument getter.
 */
package a7;

public interface e_2<V> extends g_2<V>, u6.a_2<V> {
    V get();
}
