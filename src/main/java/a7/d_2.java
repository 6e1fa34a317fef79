/*
 * Declares an empty public interface with no methods or constants, so implementing classes need to
 * provide nothing.
 */
package a7;

public interface d_2 {
}
