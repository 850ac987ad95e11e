/*
 * Declares an interface with no members, which a class implements only to carry the type.
 */
package app.games;

public interface MarkerInterface {}
