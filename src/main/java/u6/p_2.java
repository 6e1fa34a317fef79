/*
 * An empty interface with three type parameters and no members.
 */
package u6;

public interface p_2<D, E, V> {
}
