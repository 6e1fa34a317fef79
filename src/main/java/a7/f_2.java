/*
 * Joins g_2 and p_2 over types D, E and V, with a two-argument lookup n.
 */
package a7;

import u6.p_2;

/**
 * The i method returns the nested a_2 type, which carries the same three type parameters.
 */
public interface f_2<D, E, V> extends g_2<V>, p_2<D, E, V> {
    a_2<D, E, V> i();

    V n(D p0, E p1);

    interface a_2<D, E, V>
            extends d_2, p_2<D, E, V> {
    }
}
