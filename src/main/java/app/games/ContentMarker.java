/*
 * Empty marker interface with no members and no obligations for implementers.
 */
package app.games;

public interface ContentMarker {
}
