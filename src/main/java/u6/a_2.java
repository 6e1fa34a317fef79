/*
 * An empty generic interface over V that declares no members.
 */
package u6;

public interface a_2<V> {
}
