/*
 * Interface for types that report whether they are enabled.
 */
package app.games;

public interface Checkable {
    boolean isEnabled();
}
