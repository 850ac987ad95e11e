/*
 * Declares no methods, so implementing it adds a type but no obligations.
 */
package app.games;

public interface Marker2 {}
