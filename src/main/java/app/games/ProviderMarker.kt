/*
 * Marker interface that adds nothing beyond MarkerContract.
 */
package app.games

interface ProviderMarker : MarkerContract
